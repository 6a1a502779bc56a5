/*
 * Answers the food_db_sync command for signed-in users by queueing the same database update job
 * that updatedb uses, without the workout database check.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.services.jobservices.DBUpdateJobIntentService;

public class FoodDbSyncGCMHandler extends AbstractNonNotificationHandler {
    @Override
    public String getCommandName() {
        return "food_db_sync";
    }

    @Override
    public void execute(Context context, Bundle data, boolean forceRefresh) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }
        // Only enqueues; no other local state changes.
        DBUpdateJobIntentService.Companion.enqueue(context);
    }
}
