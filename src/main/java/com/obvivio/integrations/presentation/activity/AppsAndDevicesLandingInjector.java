/*
 * ComposeBaseActivity casts its Hilt component to this to inject AppsAndDevicesLandingActivity.
 */
package com.obvivio.integrations.presentation.activity;

public interface AppsAndDevicesLandingInjector {
    void inject(AppsAndDevicesLandingActivity activity);
}
