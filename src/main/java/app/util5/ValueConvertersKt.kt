/*
 * Converts loosely typed values to Int or String. Strings are parsed, doubles are rounded and
 * other values are cast. Any failure is logged to CrashReporter and returns the fallback.
 */
@file:JvmName("ValueConvertersKt")

package app.util5

import com.obvivio.base.utils.CrashReporter
import kotlin.math.roundToInt

fun Any?.toIntOrDefault(default: Int): Int {
    try {
        if (this == null) {
            return default
        } else if (this is String) {
            // A non-integer string such as "4.5" throws NumberFormatException, which the catch
            // below turns into the default.
            return this.toInt()
        } else if (this is Double) {
            // Rounds half up, so 2.5 gives 3 and -2.5 gives -2.
            return this.roundToInt()
        } else {
            return this as Int
        }
    } catch (e: Exception) {
        CrashReporter.logException(e)
        return default
    }
}

fun Any?.toIntOrNull(): Int? {
    // A null receiver becomes 0 here, not null. A Long or other non-Int type fails the cast and
    // returns null.
    return try {
        when (this) {
            is String -> this.toInt()
            is Double -> this.roundToInt()
            else -> (this ?: 0) as Int
        }
    } catch (ex: Throwable) {
        CrashReporter.logException(ex)
        null
    }
}

fun Any?.toStringOrNull(): String? {
    return try {
        // A null receiver passes the cast and returns null. Other types, such as Long, throw
        // ClassCastException and are logged.
        when (this) {
            is Int -> this.toString()
            is Double -> this.toString()
            else -> this as String?
        }
    } catch (ex: Throwable) {
        CrashReporter.logException(ex)
        null
    }
}
