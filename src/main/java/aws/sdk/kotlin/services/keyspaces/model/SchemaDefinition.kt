/*
 * Models a table schema as four nullable lists of column, clustering-key, partition-key and
 * static-column elements, each element holding nullable strings; Builder gathers the lists one by
 * one and build() copies them into a SchemaDefinition.
 */
package aws.sdk.kotlin.services.keyspaces.model

data class SchemaDefinition(
    val allColumns: List<ColumnDefinition>?,
    val clusteringKeys: List<ClusteringKey>?,
    val partitionKeys: List<PartitionKey>?,
    val staticColumns: List<StaticColumn>?,
) {
    class Builder {
        var allColumns: List<ColumnDefinition>? = null
        var clusteringKeys: List<ClusteringKey>? = null
        var partitionKeys: List<PartitionKey>? = null
        var staticColumns: List<StaticColumn>? = null

        fun build() = SchemaDefinition(allColumns, clusteringKeys, partitionKeys, staticColumns)
    }
}

data class ColumnDefinition(val name: String?, val type: String?)

data class ClusteringKey(val name: String?, val orderBy: String?)

data class PartitionKey(val name: String?)

data class StaticColumn(val name: String?)
