/*
 * Turns the JSON objects inside schema-definition lists into the four element models. Each public
 * function passes its member names to deserializeStrings, gets back one string slot per name in
 * the same order, and builds the model from those slots by position.
 */
package aws.sdk.kotlin.services.keyspaces.transform

import aws.sdk.kotlin.services.keyspaces.model.ClusteringKey
import aws.sdk.kotlin.services.keyspaces.model.ColumnDefinition
import aws.sdk.kotlin.services.keyspaces.model.PartitionKey
import aws.sdk.kotlin.services.keyspaces.model.StaticColumn
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeColumnDefinitionDocument(deserializer: Deserializer) =
    deserializeStrings(deserializer, "name", "type").let { ColumnDefinition(it[0], it[1]) }

internal fun deserializeClusteringKeyDocument(deserializer: Deserializer) =
    deserializeStrings(deserializer, "name", "orderBy").let { ClusteringKey(it[0], it[1]) }

internal fun deserializePartitionKeyDocument(deserializer: Deserializer) = PartitionKey(deserializeStrings(deserializer, "name")[0])

internal fun deserializeStaticColumnDocument(deserializer: Deserializer) = StaticColumn(deserializeStrings(deserializer, "name")[0])

// Reads an object's string members by field index; absent ones stay null.
private fun deserializeStrings(deserializer: Deserializer, vararg names: String): Array<String?> {
    val members = arrayOfNulls<String>(names.size)
    // Fields are added in name order, so each field's index is its slot in members.
    deserializer.deserializeStruct(SdkObjectDescriptor.build { names.forEach { field(SdkFieldDescriptor(SerialKind.String, JsonSerialName(it))) } }) {
        while (true) {
            val index = findNextFieldIndex() ?: break
            // A negative index is a member not among the names, and its whole value is skipped; a
            // repeated name overwrites its slot, so the last value wins.
            if (index >= 0) members[index] = deserializeString() else skipValue()
        }
    }
    return members
}
