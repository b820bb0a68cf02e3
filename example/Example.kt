/*
 * Reads schema-definition JSON from standard input and prints the deserialized SchemaDefinition.
 */
import aws.sdk.kotlin.services.keyspaces.transform.deserializeSchemaDefinitionDocument
import aws.smithy.kotlin.runtime.serde.Deserializer

fun main() {
    println(deserializeSchemaDefinitionDocument(Deserializer(System.`in`.readBytes())))
}
