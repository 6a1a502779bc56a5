package com.obvivio.basic.referral_2025.presentation.coach_share;

/**
 * Fully qualified class name of the coach share view model.
 */
public final class RenvoNoViewModelTag {

    /**
     * Holds the same string as RenvoNoViewModelName, so the two must be changed together.
     */
    public static String className = "com.obvivio.basic.referral_2025.presentation.coach_share.RenvoNoViewModel";
}
