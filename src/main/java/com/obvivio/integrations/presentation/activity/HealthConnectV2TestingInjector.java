/*
 * HealthConnectV2TestingBaseActivity casts its Hilt component to this to inject
 * HealthConnectV2TestingActivity.
 */
package com.obvivio.integrations.presentation.activity;

public interface HealthConnectV2TestingInjector {
    void inject(HealthConnectV2TestingActivity activity);
}
