/*
 * Handles the "updatedb" push for a signed-in user by scheduling the automatic database update job
 * and then running the workout database check with true.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.services.jobservices.DBUpdateJobIntentService;
import com.obvivio.basic.utils.WorkoutDBUtils;

public class UpdateDbHandler extends VersionGatedBundleHandler {

    @Override
    public String getName() {
        return "updatedb";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean passedVersionCheck) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        // The job is scheduled first; the workout check runs from this call regardless of that
        // job.
        DBUpdateJobIntentService.Companion.scheduleAutoUpdate(context);
        WorkoutDBUtils.checkAndUpdateWorkoutDB(true);
    }
}
