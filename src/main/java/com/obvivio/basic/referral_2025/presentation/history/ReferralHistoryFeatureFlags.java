/*
 * Switch for the referral history feature; it always reports enabled.
 */
package com.obvivio.basic.referral_2025.presentation.history;

public final class ReferralHistoryFeatureFlags {

    public static boolean isReferralHistoryEnabled() {
        return true;
    }
}
