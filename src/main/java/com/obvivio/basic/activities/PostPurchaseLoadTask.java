package com.obvivio.basic.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.helpers.ProfileFetchHelper;

/**
 * PostPurchaseActivity's load: fetches the profile again (it now holds the bought plan), then shows the
 * plan's label and the screen's buttons (to the dashboard, to the plans).
 */
class PostPurchaseLoadTask extends AsyncTask<Void, Void, Void> {

    private final Context context;
    private final PostPurchaseActivity activity;

    PostPurchaseLoadTask(Context context, PostPurchaseActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            ProfileFetchHelper.fetchProfileSync(false, true);
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.planLabelView.setText(activity.getPlanLabel());
        activity.dashboardButton.setVisibility(View.VISIBLE);
        activity.planButton.setVisibility(View.VISIBLE);
    }
}
