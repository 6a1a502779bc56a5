/*
 * Single method through which the activity component injects ReferralLandingComposeActivity.
 */
package com.obvivio.basic.referral_2025.presentation.landing;

public interface ReferralLandingActivityInjector {
     void inject(ReferralLandingComposeActivity referralLandingComposeActivity);
}
