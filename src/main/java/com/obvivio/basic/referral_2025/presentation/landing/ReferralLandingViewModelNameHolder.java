package com.obvivio.basic.referral_2025.presentation.landing;

/**
 * Must match ReferralLandingViewModel's full class name. Moving or renaming that class means
 * updating this string.
 */
public final class ReferralLandingViewModelNameHolder {

    /**
     * The fully qualified class name of {@link ReferralLandingViewModel}.
     */
    public static String VIEW_MODEL_CLASS_NAME =
			"com.obvivio.basic.referral_2025.presentation.landing.ReferralLandingViewModel";

}
