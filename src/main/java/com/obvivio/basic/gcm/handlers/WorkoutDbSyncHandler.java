/*
 * Handles the "workout_db_sync" push by running WorkoutDBUtils.checkAndUpdateWorkoutDB(true) for a
 * signed-in user; the bundle and the flag are ignored.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.WorkoutDBUtils;

public class WorkoutDbSyncHandler extends VersionGatedBundleHandler {

    @Override
    public String getName() {
        return "workout_db_sync";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean fixCheckPassed) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        WorkoutDBUtils.checkAndUpdateWorkoutDB(true);
    }

}
