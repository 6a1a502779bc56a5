/*
 * Handles the updatedb command for signed-in users by queueing the database update job and also
 * running a forced workout database check.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.services.jobservices.DBUpdateJobIntentService;
import com.obvivio.basic.utils.WorkoutDBUtils;

/**
 * {@link com.obvivio.basic.gcm.abstract_gcm_handler.GCMHandler} for executing the gcm command "updatedb".
 *
 */
public class DBUpdateGCMHandler extends AbstractNonNotificationHandler {
    @Override
    public String getCommandName() {
        return "updatedb";
    }

    @Override
    public void execute(Context context, Bundle data, boolean forceRefresh) {
        // Signed-out users get neither the job nor the workout check.
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        // The job is handed to a job service through enqueue rather than run in this call.
        DBUpdateJobIntentService.Companion.enqueue(context);
        // also call check and updated db here
        WorkoutDBUtils.checkAndUpdateWorkoutDB(true);
    }
}
