/*
 * Converts between JSON strings and Gson JsonArray or JsonObject trees without throwing. Null or
 * blank input and any parse or serialization exception all return null, so callers only need a
 * null check. Each call creates its own Gson instance.
 */
package com.obvivio.basic.utils

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

object JsonObjectUtil {

    fun toJsonArray(jsonString: String?): JsonArray? {
        if (jsonString.isNullOrBlank()) return null
        return try {
            Gson().fromJson(jsonString, JsonArray::class.java)
        } catch (exception: Exception) {
            null
        }
    }

    fun toJsonObject(jsonString: String?): JsonObject? {
        if (jsonString.isNullOrBlank()) return null
        return try {
            Gson().fromJson(jsonString, JsonObject::class.java)
        } catch (exception: Exception) {
            null
        }
    }

    fun toJsonString(jsonObject: JsonObject?): String? {
        if (jsonObject == null) return null
        return try {
            Gson().toJson(jsonObject)
        } catch (exception: Exception) {
            null
        }
    }
}
