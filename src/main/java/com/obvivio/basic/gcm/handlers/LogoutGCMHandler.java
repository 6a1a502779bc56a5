/*
 * Handles the logout command for a signed-in user, either by logging out at once or by showing a
 * logout dialog built from the bundle. A force_logout of true first saves any logout_message to
 * the persistent profile, then logs out and restarts, then runs cleanup. Anything else launches
 * the dialog. Any exception along the way is reported and swallowed.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.LogoutDialogActivity;
import com.obvivio.basic.gcm.abstract_gcm_handler.GCMHandler;
import com.obvivio.basic.helpers.LogoutHelper;
import com.obvivio.basic.helpers.LogoutHelperKt;
import com.obvivio.basic.utils.PersistentProfile;

/**
 * {@link GCMHandler} for executing the gcm command "logout".
 *
 */
public class LogoutGCMHandler implements GCMHandler {
    @Override
    public String getCommandName() {
        return "logout";
    }

    @Override
    public void handle(Context context, Bundle data) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        try {
            String forceLogoutStr = data.getString("force_logout", "false");
            boolean forceLogout = Boolean.parseBoolean(forceLogoutStr);
            if (forceLogout) {
                PersistentProfile profile = PersistentProfile.getInstance(context);
                // The message is committed before logout starts, and a missing key stores null.
                profile.setLogoutMessage(data.getString("logout_message", null)).commit();

                LogoutHelper.logoutAndRestart(context, false);
                LogoutHelperKt.performLogoutCleanup(context, false);
            } else {
                LogoutDialogActivity.launch(context, data);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }
}
