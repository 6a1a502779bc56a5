/*
 * Fetches the user's diet-plan usage into a stored preference and uses it, with the profile's diet
 * plan limit, to decide whether the limit is reached and to show a snackbar about it.
 * refreshPlanUsage writes the usage that isDietPlanLimitReached and showDietPlanLimitSnackbar
 * later read from the PlanUsagePreference singleton. showDietPlanLimitSnackbar describes the
 * message in a CustomSnackbarVH, has createSnackbar build and style it, then changes duration and
 * action before showing it.
 */
package com.obvivio.basic.helpers;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.R;
import com.google.android.material.snackbar.Snackbar;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.CustomSnackbarVH;
import com.obvivio.basic.persistence.PlanUsagePreference;
import com.obvivio.basic.plans.plan_showcase.PlansActivity;
import com.obvivio.basic.rest.PlanUsageApi;
import com.obvivio.basic.rest.models.PlanUsage;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.rx.SingleObserverAdapter;

public class PlanUsageHelper {

    /**
     * Returns at once; only onSuccess is overridden here, so the stored usage changes only when a
     * usage response arrives.
     */
    public static void refreshPlanUsage() {
        PlanUsageApi.getPlanUsage()
                .d(RxSchedulers.io())
                .a(new SingleObserverAdapter<PlanUsage>() {
                    @Override
                    public void onSuccess(@androidx.annotation.NonNull PlanUsage usage) {
                        super.onSuccess(usage);
                        // applyChanges is needed for the new usage to be written to the
                        // preference.
                        PlanUsagePreference.getInstance().setDietPlanUsage(usage.getDietPlanUsage()).applyChanges();
                    }
                });
    }

    /**
     * Used as the action of the "limit reached" snackbar in showDietPlanLimitSnackbar.
     */
    public static void openPlans(Activity activity, View view) {
        PlansActivity.launcher.start(activity);
    }

    /**
     * Anchors the snackbar to the activity view whose id the holder gives; a drawable resource
     * above 0 is placed before the message with padding, and the text and action are centred
     * vertically. A resource of 0 or less leaves the default look.
     */
    public final Snackbar createSnackbar(Activity activity, CustomSnackbarVH snackbarVH) {
        Snackbar snackbar = Snackbar.make(activity.findViewById(snackbarVH.getContentViewResource()), snackbarVH.getTextToDisplay(), snackbarVH.getSnackbarLength());
        if (snackbarVH.getDrawableResource() > 0) {
            // R here is the Material library's R, so this is the text view inside the Material
            // snackbar layout.
            TextView snackTxt = snackbar.getView().findViewById(R.id.snackbar_text);
            snackTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(snackbarVH.getDrawableResource(), 0, 0, 0);
            snackTxt.setCompoundDrawablePadding(activity.getResources().getDimensionPixelSize(com.obvivio.basic.R.dimen.snackbar_drawable_padding));
            snackTxt.setGravity(Gravity.CENTER_VERTICAL);

            Button snackAction = snackbar.getView().findViewById(R.id.snackbar_action);
            snackAction.setGravity(Gravity.CENTER_VERTICAL);
        }

        return snackbar;
    }

    // A diet plan limit of -1 means the user has unlimited diet plans
    public boolean isDietPlanLimitReached() {
        int limit = ObvivioApp.getInstance().getProfile().getDietPlanLimit();
        // Example: limit 5 with usage 5 gives true, usage 4 gives false; limit -1 gives false
        // whatever the usage.
        return (limit != -1) && PlanUsagePreference.getInstance().getDietPlanUsage(false) >= limit;
    }

    public boolean isDietPlanUnlimited() {
        return ObvivioApp.getInstance().getProfile().getDietPlanLimit() == -1;
    }

    @Nullable
    public Snackbar showDietPlanLimitSnackbar(Activity activity) {
        PlanUsagePreference planUsagePreference = PlanUsagePreference.getInstance();
        int limit = ObvivioApp.getInstance().getProfile().getDietPlanLimit();
        if (limit == -1) return null;
        // A usage above the limit gives a negative count, which takes the "reached" message branch
        // like a count of zero.
        int left = limit - planUsagePreference.getDietPlanUsage(true);

        // Example: limit 3, usage 1 gives left 2, so the "plans left" string is formatted with 2
        // and 3.
        String text = (left <= 0) ? activity.getString(com.obvivio.basic.R.string.diet_plan_limit_reached) : activity.getString(com.obvivio.basic.R.string.diet_plans_left, left, limit);

        CustomSnackbarVH snackbarVH = new CustomSnackbarVH.Builder(text)
                .setDrawableResource(com.obvivio.basic.R.drawable.ic_snackbar_diet_plan)
                .setSnackbarLength(Snackbar.LENGTH_LONG)
                .setContentView(android.R.id.content)
                .build();

        Snackbar snackbar = createSnackbar(activity, snackbarVH);
        // At zero or fewer left the snackbar stays until dismissed and offers a way to the plans screen,
        // replacing the long duration set in the builder.
        if (left <= 0) {
            snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(activity.getString(com.obvivio.basic.R.string.view_plans), v -> PlanUsageHelper.openPlans(activity,v));
        }

        // Shown only after the duration and action are final.
        snackbar.show();
        return snackbar;
    }
}
