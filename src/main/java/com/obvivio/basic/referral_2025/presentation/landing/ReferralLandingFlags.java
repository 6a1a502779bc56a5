/*
 * Feature switch for the referral landing; isEnabled always returns true.
 */
package com.obvivio.basic.referral_2025.presentation.landing;

public final class ReferralLandingFlags {

    public static boolean isEnabled() {
        return true;
    }
}
