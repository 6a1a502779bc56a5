package com.obvivio.base.utils

import android.content.Context
import android.os.Bundle

/**
 * A flag from the extras of a deep link: deep-link query values arrive as text ("true", "1"),
 * extras put by the app as booleans. [defaultValue] when the key is absent or holds neither.
 */
fun Bundle.getBooleanFromDeepLink(key: String, defaultValue: Boolean): Boolean {
    @Suppress("DEPRECATION")
    return when (val value = get(key)) {
        is Boolean -> value
        is String -> value.equals("true", ignoreCase = true) || value == "1"
        else -> defaultValue
    }
}

/** Opens the system settings page of this app. */
fun Context.startInstalledAppDetailsActivity() {
    BaseUtils.startInstalledAppDetailsActivity(this)
}
