/*
 * Enforces a per-profile cap on diet plans. The cap comes from the app profile, where -1 means
 * unlimited. Usage is pulled from the server into ReSuggestionsPreference by fetchPlanUsage.
 * isDietPlanLimitReached reads the stored usage with consumeDietPlanUsage(false).
 * showLimitSnackbar calls consumeDietPlanUsage(true) and then shows the remaining count, built by
 * createLimitSnackbar and getText.
 */
package com.obvivio.basic.helpers;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.obvivio.basic.Dimens;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.models.CustomSnackbarVH;
import com.obvivio.basic.persistence.ReSuggestionsPreference;
import com.obvivio.basic.plans.plan_showcase.PlansActivity;
import com.obvivio.basic.rest.PlanUsageApi;
import com.obvivio.basic.rest.models.PlanUsage;

import app.base.rx.ErrorAwareObserver;
import app.base.rx.Schedulers;
import com.obvivio.basic.R;

public class DietPlanLimitHelper {

    public static void fetchPlanUsage() {
        // Runs the request on the network schedulers and writes usage only in onSuccess; nothing
        // here writes on failure, so the previously stored usage stays in place.
        PlanUsageApi.getPlanUsage().compose(Schedulers.applyNetworkSchedulers()).subscribe(new ErrorAwareObserver<PlanUsage>() {
            @Override
            public void onSuccess(@NonNull PlanUsage planUsage) {
                super.onSuccess(planUsage);
                ReSuggestionsPreference
                        .getInstance()
                        .setDietPlanUsage(planUsage.getDietPlanUsage())
                        .applyChanges();
            }
        });
    }

    /**
     * Anchors the snackbar to the view whose id the VH gives, looked up in the activity, with the
     * VH's text and length.
     */
    private Snackbar createLimitSnackbar(Activity activity, CustomSnackbarVH customSnackbarVH) {
        Snackbar snackbar = Snackbar.make(activity.findViewById(customSnackbarVH.getContentViewResource()), customSnackbarVH.getTextToDisplay(), customSnackbarVH.getSnackbarLength());

        // A drawable resource of 0 or less means no icon, so the default snackbar layout is kept.
        // Otherwise the icon goes at the start edge of the text, and both text and action button
        // are centred vertically to line up with it.
        if (customSnackbarVH.getDrawableResource() > 0) {
            TextView textView = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(customSnackbarVH.getDrawableResource(), 0, 0, 0);
            textView.setCompoundDrawablePadding(activity.getResources().getDimensionPixelSize(Dimens.snackbar_drawable_padding));
            textView.setGravity(Gravity.CENTER_VERTICAL);

            Button button = (Button) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action);
            button.setGravity(Gravity.CENTER_VERTICAL);
        }
        return snackbar;
    }

    /**
     * Returns false for the unlimited marker -1 without reading usage. Otherwise it compares
     * stored usage to the limit, e.g. limit 3 and usage 3 gives true. Passing false is what
     * separates this read from the one in showLimitSnackbar.
     */
    public boolean isDietPlanLimitReached() {
        int limit = ObvivioApp.getInstance().getProfile().getDietPlanLimit();
        if (limit == -1) {
            return false;
        }

        int usage = ReSuggestionsPreference.getInstance().consumeDietPlanUsage(false);
        return usage >= limit;
    }

    public boolean hasUnlimitedDietPlans() {
        return ObvivioApp.getInstance().getProfile().getDietPlanLimit() == -1;
    }

    /**
     * Returns null when plans are unlimited and nothing is shown; otherwise returns the snackbar
     * after it has been shown.
     */
    @Nullable
    public Snackbar showLimitSnackbar(Activity activity) {
        ReSuggestionsPreference suggestionPreference = ReSuggestionsPreference.getInstance();
        int limit = ObvivioApp.getInstance().getProfile().getDietPlanLimit();

        if (limit == -1) {
            return null;
        }
        int consumed = suggestionPreference.consumeDietPlanUsage(true);
        String text = getText(activity, limit, consumed);

        CustomSnackbarVH customSnackbarVH = new CustomSnackbarVH.Builder(text)
                .setDrawableResource(R.drawable.icon_crown_mini)
                .setSnackbarLength(BaseTransientBottomBar.LENGTH_LONG)
                .setContentView(android.R.id.content)
                .build();

        Snackbar snackbar = createLimitSnackbar(activity, customSnackbarVH);
        // With nothing left, e.g. limit 3 and consumed 3 or more, the snackbar stays until
        // dismissed and offers an upgrade action that opens PlansActivity.
        if (limit - consumed <= 0) {
            snackbar.setDuration(BaseTransientBottomBar.LENGTH_INDEFINITE);
            snackbar.setAction(activity.getString(R.string.upgrade), v -> {
                PlansActivity.Companion.start(activity);
            });
        }
        snackbar.show();

        return snackbar;
    }

    /**
     * Example: limit 5 and consumed 2 formats remaining_plans with 3 and 5; consumed 5 or more
     * gives the reached-limit message instead.
     */
    private String getText(Activity activity, int limit, int consumed) {
        int remaining = limit - consumed;
        if (remaining <= 0) {
            return activity.getString(R.string.reached_limit_message);
        }
        return activity.getString(R.string.remaining_plans, limit - consumed, limit);
    }
}
