/*
 * Reads and writes Map values as JSON objects, using Moshi adapters for the key and value types.
 * Keys pass through the key adapter by promoting names to values and back, so non-String keys such
 * as Int work. A repeated key is not fatal: an exception is built but not thrown, reading keeps
 * the last value and writing keeps the first. FACTORY supplies the adapter, wrapped in nullSafe,
 * for unannotated types whose raw type is exactly Map.
 */
package com.squareup.moshi

import io.getstream.log.Priority
import java.io.IOException
import java.lang.reflect.Type

internal class CustomMapJsonAdapter<K, V>(
    moshi: Moshi,
    keyType: Type,
    valueType: Type
) : JsonAdapter<Map<K, V>>() {

    private val keyAdapter = moshi.adapter<K>(keyType)
    private val valueAdapter = moshi.adapter<V>(valueType)

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Map<K, V> {
        val result = mutableMapOf<K, V>()
        reader.beginObject()
        while (reader.hasNext()) {
            reader.promoteNameToValue()
            val name = keyAdapter.fromJson(reader)
            // Skipping the value keeps the reader aligned on the next name.
            if (name == null) {
                reader.skipValue()
                continue
            }
            val value = valueAdapter.fromJson(reader)
            // put returns the earlier value, so {"a":1,"a":2} leaves a=2 in the map and builds the
            // duplicate exception.
            val replaced = result.put(name, value as V)
            if (replaced != null) {
                val error = MultiMapJsonDataException("Map key '$name' has multiple values at path ${reader.path}: $replaced and $value")
                if (rg1.h.c().a(Priority.ERROR, "CustomMapJsonAdapter")) {
                    rg1.h.b().a(Priority.ERROR, "CustomMapJsonAdapter", "[fromJson] failed: $error", error)
                }
            }
        }
        reader.endObject()
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Map<K, V>?) {
        if (value == null) return
        val seen = HashSet<K>()
        writer.beginObject()
        for ((key, v) in value) {
            // A null key aborts writing, unlike a repeated key.
            if (key == null) {
                throw JsonDataException("Map key is null at ${writer.path}")
            }
            if (key in seen) {
                val error = MultiMapJsonDataException("Map key '$key' has multiple values at path ${writer.path};\nmap: $value")
                if (rg1.h.c().a(Priority.ERROR, "CustomMapJsonAdapter")) {
                    rg1.h.b().a(Priority.ERROR, "CustomMapJsonAdapter", "[toJson] failed: $error", error)
                }
                continue
            }
            writer.promoteValueToName()
            keyAdapter.toJson(writer, key)
            valueAdapter.toJson(writer, v)
            seen.add(key)
        }
        writer.endObject()
    }

    override fun toString(): String {
        return "CustomMapJsonAdapter($keyAdapter=$valueAdapter)"
    }

    companion object {

        val FACTORY = JsonAdapter.Factory { type, annotations, moshi ->
            if (annotations.isNotEmpty()) return@Factory null
            val rawType = Types.getRawType(type)
            when {
                // Only the Map interface itself matches, so a declared HashMap falls through to
                // other factories.
                rawType != Map::class.java -> null
                else -> {
                    val (keyType, valueType) = Types.mapKeyAndValueTypes(type, rawType) ?: return@Factory null
                    CustomMapJsonAdapter<Any?, Any?>(moshi, keyType, valueType).nullSafe()
                }
            }
        }
    }
}
