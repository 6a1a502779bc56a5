/*
 * Parses and validates phone numbers with a PhoneNumberUtil fetched once from Koin's global
 * context, so Koin must be started before the first call. A blank region is replaced with "IN"
 * before the number is handled.
 */
package com.obvivio.base.utils

import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber
import org.koin.core.context.GlobalContext

private val phoneNumberUtilInstance by lazy {
    GlobalContext.get().get<PhoneNumberUtil>()
}

/**
 * Returns null when L throws NumberParseException. Otherwise the pair falls back to "91" and "0"
 * when the result or either of its values is null.
 */
fun parsePhoneNumber(phoneNumberString: String, region: String): Pair<String, String>? {
    return try {
        val number = getPhoneNumberUtil().L(phoneNumberString, region.ifBlank { "IN" })
        Pair(number?.c()?.toString() ?: "91", number?.nationalNumber?.toString() ?: "0")
    } catch (ignored: NumberParseException) {
        null
    }
}

fun getPhoneNumberUtil(): PhoneNumberUtil {
    return phoneNumberUtilInstance
}

fun isSupportedCountryCode(countryCode: String): Boolean {
    return getPhoneNumberUtil().supportedRegions.contains(countryCode)
}

fun isValidPhoneNumber(phoneNumberString: String, region: String): Boolean {
    return isValidForRegion(
        getPhoneNumberUtil(), phoneNumberString, region
    )
}

/**
 * A non-blank region outside the supported list is reported valid without any check. That support
 * check always uses the shared util, not the phoneNumberUtil argument.
 */
fun isValidForRegion(
    phoneNumberUtil: PhoneNumberUtil,
    phoneNumberString: String,
    region: String
): Boolean {
    // returning true if we are unable to validate phone number
    if (region.isNotBlank() && !isSupportedCountryCode(region)) return true

    val number: Phonenumber.PhoneNumber = try {
        phoneNumberUtil.L(phoneNumberString, region.ifBlank { "IN" })
    } catch (ignored: NumberParseException) {
        // A NumberParseException makes the number invalid, so the result is false.
        return false
    }
    return phoneNumberUtil.z(number)
}
