/*
 * Handles the "workoutlog_sync" push command by queueing work on WorkoutLogSyncJobIntentService,
 * but only for a signed-in user. The handler's boolean flag is passed straight through to the
 * service's enqueueWork call.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.services.jobservices.WorkoutLogSyncJobIntentService;

public class WorkoutLogSyncGCMHandler extends AbstractNonNotificationHandler {

    @Override
    public String getCommandName() {
        return "workoutlog_sync";
    }

    @Override
    public void execute(Context context, Bundle bundle, boolean isAppInForeground) {
        if (ObvivioApp.getInstance().getProfile().isSignedIn()) {
            WorkoutLogSyncJobIntentService.Companion.enqueueWork(context, isAppInForeground);
        }
    }
}
