/*
 * Reports whether the stored SKU country is INR, ignoring case. It returns false when the check
 * flag is off or the stored code is null or blank.
 */
package com.obvivio.basic.utils

import com.obvivio.basic.persistence.HmePref

object AbTestUtils {

    private const val SKU_INR = "INR"

    fun isIndianSku(hmePref: HmePref = HmePref.getInstance()): Boolean {
        if (!hmePref.isSkuCountryCheckEnabled) {
            return false
        }

        val skuCountryCode = hmePref.skuCountryCode
        if (skuCountryCode.isNullOrBlank()) {
            return false
        }

        return SKU_INR.equals(skuCountryCode, ignoreCase = true)
    }
}
