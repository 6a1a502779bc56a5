/*
 * BaseBindingActivity casts its Hilt component to this to inject a HealthConnectConnectActivity.
 */
package com.obvivio.healthconnect.presentation.activity;

public interface HealthConnectConnectActivityInjector {
    void inject(HealthConnectConnectActivity activity);
}
