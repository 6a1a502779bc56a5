package com.obvivio.basic.referral_2025.presentation.history;

/**
 * Fully qualified class name of the referral history view model.
 */
public final class ReferralHistoryViewModelTag {

    /**
     * Holds the same string as ReferralHistoryViewModelName, so the two must be changed together.
     */
    public static String className = "com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryViewModel";
}
