/*
 * Injection contract for ReferralRewardsHistoryActivity, implemented by its generated component.
 */
package com.obvivio.basic.reward_history.presentation.view;

public interface ReferralRewardsInjector {
    void inject(ReferralRewardsHistoryActivity activity);
}
