package com.obvivio.base.utils

/** Phone number checks under the name the home-sales booking form calls. */
object PhoneUtils {
    /** Whether [phoneNumber] (with or without its ISD code) is a valid number of [regionCode]. */
    @JvmStatic
    fun isValidPhoneNumber(phoneNumber: String, regionCode: String): Boolean =
        phoneNumber.isNotBlank() && isValidPhoneNumberForRegion(phoneNumber, regionCode)
}
