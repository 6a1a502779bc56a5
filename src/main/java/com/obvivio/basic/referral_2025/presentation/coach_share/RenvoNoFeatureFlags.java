/*
 * Reports whether the RenvoNo feature is on; it always is.
 */
package com.obvivio.basic.referral_2025.presentation.coach_share;

public final class RenvoNoFeatureFlags {

    public static boolean isRenvoNoEnabled() {
        return true;
    }
}
