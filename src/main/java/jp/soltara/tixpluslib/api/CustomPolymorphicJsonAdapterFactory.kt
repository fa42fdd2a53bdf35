/*
 * A Moshi factory that picks a subtype adapter by an integer label. It is built with of() and then
 * withSubtype() calls and added to a Moshi builder. create() gives the base type a
 * PolymorphicAdapter, which peeks the label, finds its position in labels and decodes the whole
 * object with the adapter at that position. labels, subtypes and adapters stay aligned by index.
 */
package jp.soltara.tixpluslib.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Decodes a base type into the subtype named by an integer label field (e.g. "status": 0 or 1).
 * The label stays in the JSON, so the subtypes declare the field themselves.
 */
class CustomPolymorphicJsonAdapterFactory<T> private constructor(
    private val baseType: Class<T>,
    private val labelKey: String,
    private val labels: List<Int>,
    private val subtypes: List<Type>
) : JsonAdapter.Factory {

    /**
     * Returns a new factory and leaves this one unchanged. For example, of(Base,
     * "status").withSubtype(SubA, 0).withSubtype(SubB, 1) gives labels [0, 1] and subtypes [SubA,
     * SubB].
     */
    fun withSubtype(subtype: Class<out T>, label: Int): CustomPolymorphicJsonAdapterFactory<T> {
        // A repeated label throws IllegalArgumentException. The same subtype under two labels is
        // accepted, and toJson then uses its first entry.
        require(!labels.contains(label)) { "Labels must be unique." }
        return CustomPolymorphicJsonAdapterFactory(baseType, labelKey, labels + label, subtypes + subtype)
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null lets Moshi try its other factories, so a subtype asked for directly, or a
        // base type with qualifier annotations, is not handled here.
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) {
            return null
        }
        val adapters = subtypes.map { moshi.adapter<Any>(it) }
        // nullSafe reads a JSON null as null and writes a null value as null, so toJson's value!!
        // never receives null.
        return PolymorphicAdapter(labelKey, labels, subtypes, adapters).nullSafe()
    }

    private class PolymorphicAdapter(
        private val labelKey: String,
        private val labels: List<Int>,
        private val subtypes: List<Type>,
        private val adapters: List<JsonAdapter<Any>>
    ) : JsonAdapter<Any>() {

        override fun fromJson(reader: JsonReader): Any? {
            // peekJson reads ahead on a copy, so the main reader still stands at the start of the
            // object. The chosen adapter therefore sees the whole object, label included.
            val label = reader.peekJson().use { peeked -> labelOf(peeked) }
            // With labels [0, 1] and a label of 1, index is 1, so the second subtype's adapter
            // decodes the object.
            val index = labels.indexOf(label)
            if (index < 0) {
                throw JsonDataException("Expected one of $labels for key '$labelKey' but found $label")
            }
            return adapters[index].fromJson(reader)
        }

        /**
         * Scans only the object's top-level names and returns at the first one that matches.
         * skipValue passes over every other value, nested ones included.
         */
        private fun labelOf(reader: JsonReader): Int {
            reader.beginObject()
            while (reader.hasNext()) {
                if (reader.nextName() == labelKey) {
                    // Both 1 and "1" give 1. A string such as "abc" throws, and a null or a
                    // non-integer number makes nextInt throw.
                    return when (reader.peek()) {
                        JsonReader.Token.STRING -> reader.nextString().toIntOrNull()
                            ?: throw JsonDataException("Non-numeric label for '$labelKey'")
                        else -> reader.nextInt()
                    }
                }
                reader.skipValue()
            }
            throw JsonDataException("Missing label for '$labelKey'")
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            // Matches the exact runtime class, so a subclass of a registered subtype is not found,
            // and it throws.
            val index = subtypes.indexOfFirst { Types.getRawType(it) == value!!.javaClass }
            if (index < 0) {
                throw IllegalArgumentException("Unregistered subtype ${value!!.javaClass}")
            }
            adapters[index].toJson(writer, value)
        }
    }

    companion object {
        @JvmStatic
        fun <T> of(baseType: Class<T>, labelKey: String): CustomPolymorphicJsonAdapterFactory<T> =
            CustomPolymorphicJsonAdapterFactory(baseType, labelKey, emptyList(), emptyList())
    }
}
