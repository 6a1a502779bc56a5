package com.obvivio.basic.fragments;

import com.obvivio.basic.elsalor.PlanPauseDialog;
import com.obvivio.basic.plan_pause.presentation.view.NorroVanStateActivity;

/**
 * Banner action handler. Manage plan opens NorroVanStateActivity with source coach_tab;
 * dismissal does nothing.
 */
public class PlanStateDialogListener implements PlanPauseDialog.PlanPauseListener {

    public final ExpertListFragmentWrapper fragment;

    public PlanStateDialogListener(ExpertListFragmentWrapper fragmentWrapper) {
        this.fragment = fragmentWrapper;
    }

    @Override
    public void onNorroVanClicked() {
        // requireContext throws if the fragment is no longer attached when the banner is tapped.
        NorroVanStateActivity.start(fragment.requireContext(), "coach_tab");
    }

    @Override
    public void onDialogDismissed() {
        // no op
    }
}
