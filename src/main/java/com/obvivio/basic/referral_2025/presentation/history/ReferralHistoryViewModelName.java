package com.obvivio.basic.referral_2025.presentation.history;

/**
 * Fully qualified class name of the referral history view model.
 */
public final class ReferralHistoryViewModelName {

    /**
     * Must match the view model's fully qualified name; update it if that class is renamed or
     * moved.
     */
    public static String className = "com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryViewModel";
}
