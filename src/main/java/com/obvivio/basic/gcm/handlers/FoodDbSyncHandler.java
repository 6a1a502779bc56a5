/*
 * Turns a food database sync push into a scheduled automatic update through
 * DBUpdateJobIntentService, so this handler only schedules the work and returns. Pushes received
 * while signed out are ignored, and nothing is read from the bundle.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.services.jobservices.DBUpdateJobIntentService;

public class FoodDbSyncHandler extends VersionGatedBundleHandler {

    @Override
    public String getName() {
        return "food_db_sync";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean fromActivity) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        DBUpdateJobIntentService.Companion.scheduleAutoUpdate(context);
    }
}
