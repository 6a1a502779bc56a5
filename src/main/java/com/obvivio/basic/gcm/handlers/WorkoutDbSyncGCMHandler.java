/*
 * Handles the "workout_db_sync" push command by running the workout database check-and-update,
 * passing true, but only when the profile reports a signed-in user; otherwise the message is
 * ignored.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.utils.WorkoutDBUtils;

public class WorkoutDbSyncGCMHandler extends AbstractNonNotificationHandler {

    @Override
    public String getCommandName() {
        return "workout_db_sync";
    }

    @Override
    public void execute(Context context, Bundle bundle, boolean isAppInBG) {
        if (ObvivioApp.getInstance().getProfile().isSignedIn()) {
            WorkoutDBUtils.checkAndUpdateWorkoutDB(true);
        }
    }
}
