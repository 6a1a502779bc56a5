/*
 * Starts a sync through the shared SyncManager when the foodlog_sync command arrives and the user
 * is signed in.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.sync.SyncManager;

public class FoodLogSyncGCMHandler extends AbstractNonNotificationHandler {

    @Override
    public String getCommandName() {
        return "foodlog_sync";
    }

    @Override
    public void execute(Context context, Bundle data, boolean forceRefresh) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        // The bundle's force_refresh flag is ignored; the call always passes TRUE.
        SyncManager.getInstance().startSync(Boolean.TRUE);
    }
}
