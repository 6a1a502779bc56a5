/*
 * Hook that the generated component implements to inject a ReferralHistoryActivity.
 */
package com.obvivio.basic.referral_2025.presentation.history;

public interface ReferralHistoryInjector {

    void injectActivity(ReferralHistoryActivity activity);
}
