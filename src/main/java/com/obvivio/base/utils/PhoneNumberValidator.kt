package com.obvivio.base.utils

import com.obvivio.base.BaseApplication
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/** Checks phone numbers with libphonenumber; a number without a country prefix is read in the given region. */
object PhoneNumberValidator {

    private val util: PhoneNumberUtil by lazy { PhoneNumberUtil.createInstance(BaseApplication.getInstance()) }

    @JvmStatic
    fun isValid(number: String?, region: String): Boolean {
        if (number.isNullOrBlank()) return false
        return try {
            util.isValidNumber(util.parse(number, region))
        } catch (e: NumberParseException) {
            false
        }
    }
}
