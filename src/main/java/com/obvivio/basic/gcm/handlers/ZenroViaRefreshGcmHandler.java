/*
 * Queues the ZenroViaRefreshJobIntentService job when the dashboard_refresh command arrives for a
 * signed-in user.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.services.jobservices.ZenroViaRefreshJobIntentService;

public class ZenroViaRefreshGcmHandler extends AbstractNonNotificationHandler {

    @Override
    public String getCommandName() {
        return "dashboard_refresh";
    }

    @Override
    public void execute(Context context, Bundle data, boolean forceRefresh) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        // Only the context is passed, so the bundle and force_refresh have no effect on the job.
        ZenroViaRefreshJobIntentService.Companion.enqueue(context);
    }
}
