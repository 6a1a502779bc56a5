package com.obvivio.base.utils

import android.os.Bundle

/**
 * A number from the extras of a deep link: deep-link query values arrive as text ("12"), extras
 * put by the app as ints. [defaultValue] when the key is absent or holds no number.
 */
fun Bundle.getIntFromDeeplink(key: String, defaultValue: Int): Int {
    @Suppress("DEPRECATION")
    return when (val value = get(key)) {
        is Int -> value
        is String -> value.trim().toIntOrNull() ?: defaultValue
        else -> defaultValue
    }
}
