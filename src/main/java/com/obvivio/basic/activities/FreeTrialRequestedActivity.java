/*
 * Shows the free-trial-requested screen from its layout and, on creation, starts a profile fetch
 * through ProfileFetchService with a true flag; the loadData and initViews hooks are left empty,
 * so no data is read and no views are bound.
 */
package com.obvivio.basic.activities;

import android.os.Bundle;

import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;
import com.obvivio.basic.services.ProfileFetchService;

/**
 * Activity displaying info that a free trial has been requested.
 */
public class FreeTrialRequestedActivity extends BaseActivity3 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ProfileFetchService.fetchProfile(this, true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.free_trial_requested;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
    }
}
