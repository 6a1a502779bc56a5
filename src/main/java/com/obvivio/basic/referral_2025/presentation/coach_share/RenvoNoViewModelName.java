package com.obvivio.basic.referral_2025.presentation.coach_share;

/**
 * Fully qualified class name of the coach share view model.
 */
public final class RenvoNoViewModelName {

    /**
     * Must match the view model's fully qualified name; update it if that class is renamed or
     * moved.
     */
    public static String className = "com.obvivio.basic.referral_2025.presentation.coach_share.RenvoNoViewModel";
}
