package com.obvivio.base.utils

import org.koin.core.context.GlobalContext
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.Phonenumber
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/**
 * The instance is created on first use and shared after that.
 */
private val phoneNumberUtilLazy: Lazy<PhoneNumberUtil> = lazy { createPhoneNumberUtil() }

/**
 * Parses a phone number string and returns a Pair of (CountryCode, NationalNumber).
 * Returns null if the number cannot be parsed.
 */
fun parsePhoneNumber(phoneNumberString: String, region: String): Pair<String, String>? {
    return try {
        val parsedNumber: Phonenumber.PhoneNumber? =
            getPhoneNumberUtil().parse(phoneNumberString, region.ifBlank { "IN" })
        if (parsedNumber != null) {
            Pair(parsedNumber.countryCode.toString(), parsedNumber.nationalNumber.toString())
        } else {
            // Fallback pair when parsing returns null: country code 91 and national number 0.
            Pair("91", "0")
        }
    } catch (e: NumberParseException) {
        // Only NumberParseException gives null; any other exception propagates to the caller.
        null
    }
}

/**
 * Returns the shared phoneNumberUtil instance.
 */
fun getPhoneNumberUtil(): PhoneNumberUtil {
    return phoneNumberUtilLazy.value
}

/**
 * Returns true if the region is among libphonenumber's supported regions.
 */
fun isSupportedRegion(countryCode: String): Boolean {
    // The lookup is case-sensitive, so "in" will not match "IN".
    return getPhoneNumberUtil().supportedRegions.contains(countryCode)
}

/**
 * Returns true if valid OR if the region is not supported by libphonenumber (pass-through).
 */
fun isValidPhoneNumber(
    phoneNumberUtil: PhoneNumberUtil,
    phoneNumberString: String,
    region: String
): Boolean {
    // Skip validation for regions not supported by libphonenumber
    if (region.isNotBlank() && !isSupportedRegion(region)) return true

    // A blank region is validated as "IN" rather than skipped.
    return try {
        val phoneNumber = phoneNumberUtil.parse(
            phoneNumberString, region.ifBlank { "IN" }
        )
        phoneNumberUtil.isValidNumber(phoneNumber)
    } catch (e: NumberParseException) {
        false
    }
}

/**
 * Returns true if valid OR if the region is not supported by libphonenumber (pass-through).
 */
fun isValidPhoneNumberForRegion(phoneNumberString: String, region: String): Boolean {
    return isValidPhoneNumber(
        getPhoneNumberUtil(),
        phoneNumberString,
        region
    )
}

private fun createPhoneNumberUtil(): PhoneNumberUtil {
    // The instance is fetched from the dependency container.
    return GlobalContext.get().get(
        PhoneNumberUtil::class,
        null,
        null
    )
}

/**
 * The same checks under the name callers write, PhoneNumberHelper.x(..), from Kotlin and Java.
 */
object PhoneNumberHelper {
    @JvmStatic
    fun parsePhoneNumber(phoneNumberString: String, region: String): Pair<String, String>? =
        com.obvivio.base.utils.parsePhoneNumber(phoneNumberString, region)

    @JvmStatic
    fun isValidPhoneNumberForRegion(phoneNumberString: String, region: String): Boolean =
        com.obvivio.base.utils.isValidPhoneNumberForRegion(phoneNumberString, region)
}
