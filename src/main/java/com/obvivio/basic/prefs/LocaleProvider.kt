package com.obvivio.basic.prefs

import com.obvivio.basic.utils.AbTestUtils
import java.util.Locale

/**
 * The user's market: India (the device's country or the Indian SKU) or elsewhere, and what that
 * market shows in the navigation drawer.
 */
class LocaleProvider private constructor() {

    fun isIndiaLocale(): Boolean =
        "IN".equals(Locale.getDefault().country, ignoreCase = true) || AbTestUtils.isIndianSku()

    /** The rate-us entry is offered outside India. */
    fun shouldShowRateUs(): Boolean = !isIndiaLocale()

    companion object {
        private val INSTANCE by lazy { LocaleProvider() }

        fun getInstance(): LocaleProvider = INSTANCE
    }
}
