/*
 * Builds the tap action for a "webview" push. Signed-out users are sent to LaunchActivity.
 * Signed-in users get WebViewActivityv2 with all the push extras, stacked on top of
 * DashboardActivity.
 */
package com.obvivio.basic.gcm.handlers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import com.obvivio.base.utils.BaseIntentUtils;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.activities.LaunchActivity;
import com.obvivio.basic.activities.WebViewActivityv2;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNotificationGCMHandler;

public class WebViewGCMHandler extends AbstractNotificationGCMHandler {

    public final String className = getClass().getSimpleName();

    @Override
    public String getType() {
        return "webview";
    }

    @Override
    public PendingIntent getContentIntent(Context context, Bundle bundle) {
        PendingIntent contentIntent = null;

        if (!isSignedIn()) {
            // The push extras are not passed to LaunchActivity.
            Intent secondIntent = new Intent(context, LaunchActivity.class);
            return PendingIntent.getActivity(context, 0, secondIntent, BaseIntentUtils.getImmutableUpdateCurrentPendingIntentFlag());
        }

        Intent notificationIntent = new Intent(context, WebViewActivityv2.class);
        // CLEAR_TOP with SINGLE_TOP reuses a web view activity already at the top of the task and
        // clears any activities above an older instance.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtras(bundle);

        // The dashboard goes first in the stack, so pressing back from the web view returns to the
        // dashboard.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        Intent dashboardIntent = new Intent(context, DashboardActivity.class);
        stackBuilder.addNextIntent(dashboardIntent);
        stackBuilder.addNextIntent(notificationIntent);

        // Request code 0 is fixed, and extras do not make PendingIntents distinct, so every
        // signed-in webview notification targets the same PendingIntent.
        contentIntent = stackBuilder.getPendingIntent(0, BaseIntentUtils.getImmutableUpdateCurrentPendingIntentFlag());

        return contentIntent;
    }
}
