/*
 * Shows a message that names the user's purchased premium plan. setupViews looks up the message
 * TextView, and onViewsReady reads the plan from the app profile and formats the string into that
 * view. planNameText must therefore be assigned before onViewsReady runs.
 */
package com.obvivio.basic.plans.plan_showcase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.BaseSupportFragmentV3;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.PremiumPlan;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.R;

public class PremiumUserPlansEmptyFragment extends BaseSupportFragmentV3 {

    public TextView planNameText;

    public static Fragment newInstance() {
        return new PremiumUserPlansEmptyFragment();
    }

    @Override
    public void handleArguments(Bundle bundle) {

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_premium_user_plans_empty, container, false);
    }

    @Override
    public void setupViews(View view) {
        planNameText = view.findViewById(R.id.tv_premium_plan_message);
    }

    @Override
    public void onViewsReady(View view) {
        String name;
        // Any exception while reading the profile or plan is logged and turned into the fallback
        // name, so the screen still renders.
        try {

            PremiumPlan plan = ObvivioApp.getInstance().getProfile().getPurchasedPlan();
            if (plan == null) {
                name = "";
            } else {
                name = plan.getDisplayName();
            }

        } catch (Exception e) {
            name = null;
            CrashReporter.log(e);
        }

        // A null name from the catch, an empty name when no plan exists, and an empty display name
        // all become "Premium".
        if (ObvivioUtils.isEmpty(name)) {
            name = "Premium";
        }

        planNameText.setText(getString(R.string.premium_user_plans_empty_message, name));
    }
}
