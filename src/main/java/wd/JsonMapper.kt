package wd

import com.google.gson.Gson
import json.GsonProvider

/**
 * Reads and writes the JSON that the preferences store, through the app's shared Gson. The
 * toJsonString/writeValueAsString and readValue names are the same writes and reads as toJson and
 * fromJson.
 */
class JsonMapper private constructor(private val gson: Gson) {

    fun toJson(value: Any?): String = gson.toJson(value)

    fun toJsonString(value: Any?): String = gson.toJson(value)

    fun writeValueAsString(value: Any?): String = gson.toJson(value)

    fun <T> fromJson(json: String?, type: Class<T>): T? = gson.fromJson(json, type)

    fun <T> readValue(json: String?, type: Class<T>): T? = gson.fromJson(json, type)

    companion object {
        private val sharedInstance: JsonMapper by lazy { JsonMapper(GsonProvider.getGson()) }

        @JvmStatic
        fun getInstance(): JsonMapper = sharedInstance

        @JvmStatic
        fun getGson(): Gson = GsonProvider.getGson()
    }
}
