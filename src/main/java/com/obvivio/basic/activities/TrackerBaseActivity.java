package com.obvivio.basic.activities;

import com.obvivio.basic.BaseActivity;

/**
 * Base of the step tracker settings screens: the screen sets up its views once its layout is in
 * place, and after the daily step goal is set it asks for what step tracking needs (location and
 * activity recognition), answered with a GrantState event.
 */
public abstract class TrackerBaseActivity extends BaseActivity {

    protected abstract void initViews();

    @Override
    protected void onContentViewReady() {
        super.onContentViewReady();
        initViews();
    }

    protected void onStepsGoalUpdated(boolean forceRationalePrompt, boolean showToastOnDenial) {
        requestLocationPermissions(forceRationalePrompt, showToastOnDenial);
    }
}
