package com.obvivio.base.utils

import android.os.Bundle

/**
 * A long from the extras of a deep link: deep-link query values arrive as text, extras put by the
 * app as numbers ([DeepLinkUtils.getLongFromDeeplink]); [defaultValue] when absent or not a number.
 */
fun Bundle.getLongFromDeeplink(key: String, defaultValue: Long): Long =
    DeepLinkUtils.getLongFromDeeplink(this, key, defaultValue)
