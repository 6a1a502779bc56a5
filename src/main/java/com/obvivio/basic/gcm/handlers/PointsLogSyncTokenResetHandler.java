/*
 * Handles the "points_log_sync_token_reset" push by setting the profile's points-log sync token to
 * "0" and committing it, for signed-in users only.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;
import com.obvivio.basic.ObvivioApp;

public class PointsLogSyncTokenResetHandler extends VersionGatedBundleHandler {
    @Override
    public String getName() {
        return "points_log_sync_token_reset";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean isFixChecked) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }
        ObvivioApp.getInstance().getProfile().setPointsLogSyncToken("0").commit();
    }
}
