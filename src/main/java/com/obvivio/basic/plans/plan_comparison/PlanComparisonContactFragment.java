/*
 * Shows a static contact layout in the plan comparison flow; it only inflates
 * fragment_plan_comparison_contact and has no arguments, view wiring or data loading.
 */
package com.obvivio.basic.plans.plan_comparison;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvivio.basic.BaseSupportFragmentV3;
import com.obvivio.basic.R;

public class PlanComparisonContactFragment extends BaseSupportFragmentV3 {

    @Override
    public void handleArguments(Bundle bundle) {

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Passing false returns the view without attaching it to container.
        return inflater.inflate(R.layout.fragment_plan_comparison_contact, container, false);
    }

    @Override
    public void setupViews(View view) {

    }

    @Override
    public void onViewsReady(View view) {

    }
}
