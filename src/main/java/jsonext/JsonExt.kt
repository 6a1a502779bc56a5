package jsonext

import com.google.gson.JsonElement

/**
 * Reads a JSON value as a primitive of one type; a JSON null, an object, an array or a value of
 * another type gives null.
 */
fun JsonElement.getStringOrNull(): String? =
    if (isJsonPrimitive && asJsonPrimitive.isString) asString else null

fun JsonElement.getIntOrNull(): Int? =
    if (isJsonPrimitive && asJsonPrimitive.isNumber) asInt else null

fun JsonElement.getBooleanOrNull(): Boolean? =
    if (isJsonPrimitive && asJsonPrimitive.isBoolean) asBoolean else null
