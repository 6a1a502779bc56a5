/*
 * Flattens a locale API response into UserLocaleData, taking address and currency fields from
 * extraInfo and both codes from the top level; a missing extraInfo or addressData leaves those
 * fields null.
 */
package com.obvivio.basic.locale

fun convertToUserLocaleData(localeApiResponse: UserLocaleApiResponse) = UserLocaleData(
    localeApiResponse.extraInfo?.addressData?.city,
    localeApiResponse.extraInfo?.addressData?.state,
    localeApiResponse.extraInfo?.addressData?.country,
    localeApiResponse.extraInfo?.currencyInfo,
    localeApiResponse.extraInfo?.addressData?.latitude,
    localeApiResponse.extraInfo?.addressData?.longitude,
    localeApiResponse.countryCode,
    localeApiResponse.languageCode
)
