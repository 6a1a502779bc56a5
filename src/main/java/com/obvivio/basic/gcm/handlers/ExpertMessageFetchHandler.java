/*
 * Refetches all expert messages when the expert_message command arrives for a signed-in user and
 * carries a username key.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.base.AppLogger;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.utils.ExpertMessageUtils;

public class ExpertMessageFetchHandler extends AbstractNonNotificationHandler {
    public final String tag;

    public ExpertMessageFetchHandler() {
        this.tag = this.getClass().getSimpleName();
    }

    @Override
    public String getCommandName() {
        return "expert_message";
    }

    @Override
    public void execute(Context context, Bundle data, boolean forceRefresh) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        // Logs the whole bundle, not just the username.
        AppLogger.logDebug(tag, "::Expert message syc gcm handler with bundle::" + data);
        // Only the key's presence matters; its value is not passed on.
        if (data.containsKey("username")) {
            ExpertMessageUtils.fetchAllExpertsMessages(context);
        } else if (AppLogger.isDebugBuild()) {
            throw new NullPointerException("GCM message should send param expertusername as \"username\" : <username>");
        } else {
            CrashReporter.logException(new NullPointerException("GCM message should send param expertusername as \"username\" : <username>"));
        }
    }
}
