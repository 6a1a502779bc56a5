/*
 * Syncs the points log and then the points objectives on the pointslog_sync command, for signed-in
 * users only.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.utils.PointsObjectivesUtils;
import com.obvivio.basic.utils.PointsUtils;

public class PointsLogSyncGCMHandler extends AbstractNonNotificationHandler {
    @Override
    public String getCommandName() {
        return "pointslog_sync";
    }

    @Override
    public void execute(Context context, Bundle data, boolean forceRefresh) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        // sync points log, then objectives
        PointsUtils.syncPoints(false, true);
        // The flags run in opposite order: false then true for points, true then false for
        // objectives.
        PointsObjectivesUtils.syncObjectives(true, false);
    }
}
