package viewutils

import com.google.gson.JsonElement

/**
 * Reads a JSON value as a boolean, int or string, or null when it is JSON null, not a primitive,
 * or can't be read as that type.
 */
object JsonValues {

    @JvmStatic
    fun booleanOrNull(value: JsonElement): Boolean? =
        if (value.isJsonPrimitive) runCatching { value.asBoolean }.getOrNull() else null

    @JvmStatic
    fun intOrNull(value: JsonElement): Int? =
        if (value.isJsonPrimitive) runCatching { value.asInt }.getOrNull() else null

    @JvmStatic
    fun stringOrNull(value: JsonElement): String? =
        if (value.isJsonPrimitive) runCatching { value.asString }.getOrNull() else null
}
