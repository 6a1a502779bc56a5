/*
 * Stores whether the app must be updated, taken from the should_update key of the force_update_app
 * command, for signed-in users.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.utils.LocalUtils;

public class ForceAppUpdateHandler extends AbstractNonNotificationHandler {
    @Override
    public String getCommandName() {
        return "force_update_app";
    }

    @Override
    public void execute(Context context, Bundle data, boolean forceRefresh) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        // A missing key counts as true, and true in any case matches, so only another value such
        // as false clears the flag.
        boolean shouldForceUpdateApp = data.getString("should_update", "true").equalsIgnoreCase("true");

        LocalUtils localUtils = LocalUtils.getInstance();
        localUtils.setForceUpdateApp(shouldForceUpdateApp).commit();
    }
}
