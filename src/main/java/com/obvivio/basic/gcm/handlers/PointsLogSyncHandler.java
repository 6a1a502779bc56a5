/*
 * Handles the "pointslog_sync" push by starting a points sync and then an objectives sync for a
 * signed-in user; the bundle and the flag are not read.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.PointsObjectivesUtils;
import com.obvivio.basic.utils.PointsUtils;

public class PointsLogSyncHandler extends VersionGatedBundleHandler {

    @Override
    public String getName() {
        return "pointslog_sync";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean isFixChecked) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        // Both calls pass fixed boolean arguments that do not depend on the push.
        PointsUtils.syncPoints(false, true);
        PointsObjectivesUtils.syncObjectives(true, false);
    }

}
