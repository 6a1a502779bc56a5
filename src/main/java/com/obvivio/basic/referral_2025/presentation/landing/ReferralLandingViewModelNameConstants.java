package com.obvivio.basic.referral_2025.presentation.landing;

/**
 * Holds the same string as ReferralLandingViewModelNameHolder. Keep both in step with the view
 * model's name.
 */
public final class ReferralLandingViewModelNameConstants {

    /**
     * The fully qualified class name of {@link ReferralLandingViewModel}.
     */
    public static String VIEW_MODEL_CLASS_NAME =
			"com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingViewModel";

}
