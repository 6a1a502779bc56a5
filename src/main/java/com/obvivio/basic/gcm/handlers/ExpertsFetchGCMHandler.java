/*
 * Queues the expert connect job on the experts_sync command when the user is signed in.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.services.jobservices.ExpertConnectJobIntentService;

public class ExpertsFetchGCMHandler extends AbstractNonNotificationHandler {

    @Override
    public String getCommandName() {
        return "experts_sync";
    }

    @Override
    public void execute(Context context, Bundle data, boolean forceRefresh) {
        // Signed-out users return before any job is queued.
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        // The value 1001 is passed to enqueue as it stands.
        ExpertConnectJobIntentService.Companion.enqueue(context, 1001);
    }
}
