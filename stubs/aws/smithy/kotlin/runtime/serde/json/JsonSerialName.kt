// Stand-in for the serialization runtime's JSON field name.
package aws.smithy.kotlin.runtime.serde.json

/**
 * Plain class here, unlike the runtime's data class.
 */
class JsonSerialName(val name: String)
