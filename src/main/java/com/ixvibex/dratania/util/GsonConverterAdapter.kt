/*
 * Gson adapter that reads non-null values as strings passed through a settable converter, writes
 * values as toString text, and maps JSON null both ways.
 */
package com.ixvibex.dratania.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

internal class GsonConverterAdapter: TypeAdapter<Any?>() {
    /**
     * Must be assigned before the first read, or lateinit access throws.
     */
    lateinit var converter: (s: String) -> Any?

    //Used to deserialize Any? values
    override fun read(reader: JsonReader): Any? =
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            null
        } else converter(reader.nextString())

    //Used to serialize Any? values
    override fun write(writer: JsonWriter, value: Any?) {
        if (value == null) writer.nullValue() else writer.value(value.toString())
    }
}
