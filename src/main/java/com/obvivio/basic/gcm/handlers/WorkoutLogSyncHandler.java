/*
 * Handles the "workoutlog_sync" push by enqueuing WorkoutLogSyncJobIntentService for a signed-in
 * user.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.services.jobservices.WorkoutLogSyncJobIntentService;

public class WorkoutLogSyncHandler extends VersionGatedBundleHandler {

    @Override
    public String getName() {
        return "workoutlog_sync";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean isAutomaticUpdate) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        // Unlike most handlers here, the dispatch flag is forwarded unchanged to the job's enqueue
        // call.
        WorkoutLogSyncJobIntentService.Companion.enqueue(context, isAutomaticUpdate);
    }

}
