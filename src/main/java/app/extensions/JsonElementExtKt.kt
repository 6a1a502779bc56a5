/*
 * Null-safe Gson readers: a missing or JSON-null element returns null without logging, while a
 * conversion that throws is logged through CrashReporter and also returns null.
 */
package app.extensions

import com.google.gson.JsonElement
import com.obvivio.base.utils.CrashReporter

@JvmName("asBooleanOrNull")
fun JsonElement?.asBooleanOrNull(): Boolean? = if (this == null || this.isJsonNull) null else try {
    asBoolean
} catch (e: Throwable) {
    CrashReporter.logException(e)
    null
}

@JvmName("asIntOrNull")
fun JsonElement?.asIntOrNull(): Int? = if (this == null || this.isJsonNull) null else try {
    // A non-numeric string primitive makes asInt throw here.
    asInt
} catch (e: Throwable) {
    CrashReporter.logException(e)
    null
}

@JvmName("asStringOrNull")
fun JsonElement?.asStringOrNull(): String? = if (this == null || this.isJsonNull) null else try {
    asString
} catch (e: Throwable) {
    CrashReporter.logException(e)
    null
}
