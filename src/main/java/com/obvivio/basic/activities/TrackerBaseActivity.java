package com.obvivio.basic.activities;

import com.obvivio.basic.BaseActivity;

/**
 * Base of the step tracker settings screens: after the daily step goal is set it asks for what
 * step tracking needs (location and activity recognition), answered with a GrantState event.
 */
public abstract class TrackerBaseActivity extends BaseActivity {

    protected void onStepsGoalUpdated(boolean forceRationalePrompt, boolean showToastOnDenial) {
        requestLocationPermissions(forceRationalePrompt, showToastOnDenial);
    }
}
