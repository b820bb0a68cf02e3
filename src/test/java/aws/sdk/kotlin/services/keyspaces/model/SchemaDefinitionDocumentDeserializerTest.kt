/*
 * Checks deserializeSchemaDefinitionDocument by comparing its output for a JSON string with a
 * SchemaDefinition built by hand, relying on data-class equality down to each element.
 */
package aws.sdk.kotlin.services.keyspaces.model

import aws.sdk.kotlin.services.keyspaces.transform.deserializeSchemaDefinitionDocument
import aws.smithy.kotlin.runtime.serde.Deserializer
import kotlin.test.Test
import kotlin.test.assertEquals

class SchemaDefinitionDocumentDeserializerTest {
    private fun read(json: String) = deserializeSchemaDefinitionDocument(Deserializer(json.toByteArray()))

    @Test
    fun readsAllFourLists() {
        val json = """{"allColumns":[{"name":"k","type":"int"},{"name":"v","type":"text"}],"clusteringKeys":[{"name":"v","orderBy":"ASC"}],
            "partitionKeys":[{"name":"k"}],"staticColumns":[{"name":"s"}]}"""
        val columns = listOf(ColumnDefinition("k", "int"), ColumnDefinition("v", "text"))
        assertEquals(SchemaDefinition(columns, listOf(ClusteringKey("v", "ASC")), listOf(PartitionKey("k")), listOf(StaticColumn("s"))), read(json))
    }

    @Test
    fun followsTheListRules() {
        // Expected result: the unknown members x, y and nested z are skipped whole, including the
        // allColumns inside x; the last partitionKeys wins; the null element is dropped; the
        // missing type gives null; the absent lists stay null.
        val json = """{"x":{"allColumns":[]},"partitionKeys":[{"name":"a"}],"y":[[1]],
            "partitionKeys":[{"name":"b","z":{"name":"q"}},null,{"name":"c"}],"allColumns":[{"name":"d"}]}"""
        assertEquals(SchemaDefinition(listOf(ColumnDefinition("d", null)), null, listOf(PartitionKey("b"), PartitionKey("c")), null), read(json))
    }
}
