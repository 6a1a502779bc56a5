/*
 * Resets the points log sync token in the signed-in user's profile when the
 * points_log_sync_token_reset command arrives.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;

public class PointsResetSyncTokenGCMHandler extends AbstractNonNotificationHandler {
    @Override
    public String getCommandName() {
        return "points_log_sync_token_reset";
    }

    @Override
    public void execute(Context context, Bundle data, boolean forceRefresh) {
        // The reset writes the string "0" and commits it at once, while signed-out users keep
        // their token.
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        // reset points log sync token
        ObvivioApp.getInstance().getProfile().setPointsLogSyncToken("0").commit();
    }
}
