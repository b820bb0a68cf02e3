/*
 * Reads one JSON object into a SchemaDefinition by filling a SchemaDefinition.Builder field by
 * field. Each of the four recognised keys holds a list, and each list element is handed to the
 * matching per-element document deserializer for ColumnDefinition, ClusteringKey, PartitionKey or
 * StaticColumn. Keys the descriptor does not know are skipped, and the builder is built only after
 * the whole object has been read.
 */
package aws.sdk.kotlin.services.keyspaces.transform

import aws.sdk.kotlin.services.keyspaces.model.ClusteringKey
import aws.sdk.kotlin.services.keyspaces.model.ColumnDefinition
import aws.sdk.kotlin.services.keyspaces.model.PartitionKey
import aws.sdk.kotlin.services.keyspaces.model.SchemaDefinition
import aws.sdk.kotlin.services.keyspaces.model.StaticColumn
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeSchemaDefinitionDocument(deserializer: Deserializer): SchemaDefinition {
    val builder = SchemaDefinition.Builder()
    val ALLCOLUMNS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("allColumns"))
    val CLUSTERINGKEYS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("clusteringKeys"))
    val PARTITIONKEYS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("partitionKeys"))
    val STATICCOLUMNS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("staticColumns"))
    // The when branches below match on the index each field descriptor holds once it is registered
    // here, so a field left out of this block can never be matched.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ALLCOLUMNS_DESCRIPTOR)
        field(CLUSTERINGKEYS_DESCRIPTOR)
        field(PARTITIONKEYS_DESCRIPTOR)
        field(STATICCOLUMNS_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // A null index means the object has no more fields and ends the loop; any other
            // unmatched index falls to skipValue so reading carries on past unknown keys.
            when (findNextFieldIndex()) {
                // Assignment replaces any earlier value, so if a key appears twice the last list
                // wins.
                ALLCOLUMNS_DESCRIPTOR.index -> builder.allColumns = deserializer.deserializeList(ALLCOLUMNS_DESCRIPTOR) {
                    val col0 = mutableListOf<ColumnDefinition>()
                    while (hasNextElement()) {
                        // A null element is still consumed so the reader advances, but it is
                        // dropped, so [a, null, b] yields a two-element list.
                        if (nextHasValue()) { col0.add(deserializeColumnDefinitionDocument(deserializer)) } else { deserializeNull() }
                    }
                    col0
                }
                CLUSTERINGKEYS_DESCRIPTOR.index -> builder.clusteringKeys = deserializer.deserializeList(CLUSTERINGKEYS_DESCRIPTOR) {
                    val col1 = mutableListOf<ClusteringKey>()
                    while (hasNextElement()) {
                        if (nextHasValue()) { col1.add(deserializeClusteringKeyDocument(deserializer)) } else { deserializeNull() }
                    }
                    col1
                }
                PARTITIONKEYS_DESCRIPTOR.index -> builder.partitionKeys = deserializer.deserializeList(PARTITIONKEYS_DESCRIPTOR) {
                    val col2 = mutableListOf<PartitionKey>()
                    while (hasNextElement()) {
                        if (nextHasValue()) { col2.add(deserializePartitionKeyDocument(deserializer)) } else { deserializeNull() }
                    }
                    col2
                }
                STATICCOLUMNS_DESCRIPTOR.index -> builder.staticColumns = deserializer.deserializeList(STATICCOLUMNS_DESCRIPTOR) {
                    val col3 = mutableListOf<StaticColumn>()
                    while (hasNextElement()) {
                        if (nextHasValue()) { col3.add(deserializeStaticColumnDocument(deserializer)) } else { deserializeNull() }
                    }
                    col3
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Keys absent from the input are never assigned on the builder before it is built.
    return builder.build()
}
