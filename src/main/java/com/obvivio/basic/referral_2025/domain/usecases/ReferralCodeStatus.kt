/*
 * Maps referral code status strings to enum constants; fromValue matches case-insensitively, and
 * null or unknown strings return null.
 */
package com.obvivio.basic.referral_2025.domain.usecases

import java.util.Locale

enum class ReferralCodeStatus(val value: String) {
    SUCCESS("success"),
    FAILED("failed");

    companion object {

        fun fromValue(value: String?): ReferralCodeStatus? {
            return entries.find {
                it.value.equals(value?.lowercase(Locale.ROOT), ignoreCase = true)
            }
        }
    }
}
