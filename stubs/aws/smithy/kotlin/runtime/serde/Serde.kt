// Stand-in for the serialization runtime's called members; jackson-core's parser reads the JSON.
package aws.smithy.kotlin.runtime.serde

import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonToken

enum class SerialKind { List, String }

class SdkFieldDescriptor(val kind: SerialKind, val serialName: JsonSerialName) {
    var index = 0
}

class SdkObjectDescriptor(val fields: MutableList<SdkFieldDescriptor> = mutableListOf()) {
    fun field(descriptor: SdkFieldDescriptor) = fields.add(descriptor.apply { index = fields.size })

    companion object {
        fun build(block: SdkObjectDescriptor.() -> Unit) = SdkObjectDescriptor().apply(block)
    }
}

class Deserializer(payload: ByteArray) {
    private val parser = JsonFactory().createParser(payload)
    private var peeked: JsonToken? = null
    private var fields = listOf<SdkFieldDescriptor>()

    // nextToken gives null at the end of the input: fail there rather than loop.
    private fun peek() = peeked ?: (parser.nextToken() ?: error("unexpected end of input")).also { peeked = it }

    private fun take(expected: JsonToken? = null) = peek().also {
        check(expected == null || it == expected) { "expected $expected, not $it" }
        peeked = null
    }

    fun deserializeStruct(descriptor: SdkObjectDescriptor, block: Deserializer.() -> Unit) {
        take(JsonToken.START_OBJECT)
        val outer = fields
        fields = descriptor.fields
        block()
        fields = outer
    }

    fun findNextFieldIndex() = if (take() == JsonToken.END_OBJECT) null else fields.indexOfFirst { it.serialName.name == parser.currentName() }

    fun skipValue() = take().let { parser.skipChildren() }

    fun <T> deserializeList(descriptor: SdkFieldDescriptor, block: Deserializer.() -> T) = take(JsonToken.START_ARRAY).let { block() }

    fun hasNextElement() = (peek() != JsonToken.END_ARRAY).also { if (!it) take() }

    fun nextHasValue() = peek() != JsonToken.VALUE_NULL

    /**
     * Consumes whatever token comes next without checking that it is null, unlike the JSON
     * runtime, which expects a null token.
     */
    fun deserializeNull() = take().let { null }

    fun deserializeString(): String = take(JsonToken.VALUE_STRING).let { parser.text }
}
