/*
 * Builds the tap action for a "webview" notification. When isUserReady reports false, the tap
 * opens the launch screen. Otherwise it opens the web view activity with every bundle extra copied
 * in, stacked above the dashboard so that going back returns there.
 */
package com.obvivio.basic.gcm.handlers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import app.notify.NotificationBundleHandler;

import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.activities.LaunchActivity;
import com.obvivio.basic.activities.WebViewActivityv2;

public class WebViewHandler extends NotificationBundleHandler {

    private final String logTag = getClass().getSimpleName();

    @Override
    public String getName() {
        return "webview";
    }

    @Override
    protected PendingIntent createContentIntent(Context context, Bundle bundle) {
        PendingIntent pendingIntent;
        if (!isUserReady()) {
            Intent intent = new Intent(context, LaunchActivity.class);
            pendingIntent = PendingIntent.getActivity(context, 0, intent, DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag());
        } else {
            Intent webViewIntent = new Intent(context, WebViewActivityv2.class);
            // CLEAR_TOP together with SINGLE_TOP reuses an existing web view activity in the task
            // instead of starting a second copy, and hands the new extras to that activity.
            webViewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            webViewIntent.putExtras(bundle);

            // Put the dashboard beneath the web view in the back stack
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(new Intent(context, DashboardActivity.class));
            stackBuilder.addNextIntent(webViewIntent);
            pendingIntent = stackBuilder.getPendingIntent(0, DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag());
        }
        return pendingIntent;
    }

}
