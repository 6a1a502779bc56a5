/*
 * Converts between a SparseArray of doubles and a JSON array whose elements are objects mapping a
 * stringified int key to a double. Deserializing walks every key of every object, so one element
 * may hold several entries, and a repeated key keeps its last value. Serializing writes one
 * single-key object per entry, in the SparseArray's index order.
 */
package com.obvivio.basic.helpers

import android.util.SparseArray
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.obvivio.base.utils.CrashReporter
import java.lang.reflect.Type

/**
 * Maps a [SparseArray] of doubles to and from a JSON array of single-entry objects,
 * e.g. `[{"3": 1.5}, {"7": 2.0}]`.
 */
class DoubleSparseArraySerializer : JsonDeserializer<SparseArray<Double>>,
    JsonSerializer<SparseArray<Double>> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): SparseArray<Double> {
        val map = SparseArray<Double>()

        return try {
            // A null element yields an empty map. A non-array element makes asJsonArray throw, and
            // the catch below logs it and returns the empty map.
            val jsonArray: JsonArray = json?.asJsonArray ?: return map

            if (jsonArray.size() > 0) {
                for (jsonElement: JsonElement in jsonArray) {
                    val jsonObj: JsonObject = jsonElement.asJsonObject
                    for (key: String in jsonObj.keySet()) {
                        // A key such as "3" becomes 3. A non-numeric key throws
                        // NumberFormatException, so the caller gets only the entries put before
                        // the failure.
                        val keyInt: Int = key.toInt()
                        val doubleValue: Double = jsonObj[key].asDouble
                        map.put(keyInt, doubleValue)
                    }
                }
            }
            map
        } catch (e: Exception) {
            CrashReporter.logError(e)
            map
        }
    }

    override fun serialize(
        src: SparseArray<Double>?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // The array's capacity is preset to the entry count. A null source serializes as an empty
        // array.
        val jsonArray = JsonArray(src?.size() ?: 0)
        src?.let {
            for (i in 0 until it.size()) {
                val key: Int = it.keyAt(i)
                val value: Double = it.valueAt(i)
                val jsonObject = JsonObject()
                jsonObject.addProperty(key.toString(), value)
                jsonArray.add(jsonObject)
            }
        }
        return jsonArray
    }
}
