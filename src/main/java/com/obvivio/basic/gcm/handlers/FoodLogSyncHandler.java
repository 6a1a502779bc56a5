/*
 * Forwards a food log sync push to the shared FoodLogSyncController instance, requesting a sync
 * with Boolean.TRUE as its argument. Only a signed-in user triggers it, and no bundle parameters
 * are read.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;
import app.sync2.FoodLogSyncController;

import com.obvivio.basic.ObvivioApp;

public class FoodLogSyncHandler extends VersionGatedBundleHandler {

    @Override
    public String getName() {
        return "foodlog_sync";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean fromActivity) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        FoodLogSyncController.getInstance().request(Boolean.TRUE);
    }
}
