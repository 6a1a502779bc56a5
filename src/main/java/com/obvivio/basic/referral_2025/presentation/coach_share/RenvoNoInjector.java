/*
 * Hook that the generated component implements to inject a RenvoNoComposeActivity.
 */
package com.obvivio.basic.referral_2025.presentation.coach_share;

public interface RenvoNoInjector {

    void injectActivity(RenvoNoComposeActivity activity);
}
