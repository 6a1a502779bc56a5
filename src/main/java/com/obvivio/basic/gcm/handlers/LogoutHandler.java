/*
 * Handles a logout push for a signed-in user in one of two ways, chosen by the bundle's
 * "force_logout" string. "true" in any case logs the user out at once; any other value, or a
 * missing key, hands the bundle to a confirmation dialog activity. An exception on either path is
 * logged to the crash reporter and does not escape.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.BundleHandler;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.LogoutDialogActivity;
import com.obvivio.basic.helpers.LogoutHelper;
import com.obvivio.basic.helpers.LogoutHelperKt;
import com.obvivio.basic.utils.PersistentProfile;

public class LogoutHandler implements BundleHandler {
    @Override
    public String getName() {
        return "logout";
    }

    @Override
    public void handle(Context context, Bundle bundle) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }
        try {
            boolean forceLogout = Boolean.parseBoolean(bundle.getString("force_logout", "false"));
            if (forceLogout) {
                // The optional message is committed to the persistent profile before either logout
                // call runs; a missing "logout_message" stores null.
                PersistentProfile.getInstance(context).setLogoutMessage(bundle.getString("logout_message", null)).commit();
                LogoutHelper.logoutAndRestart(context, false);
                LogoutHelperKt.logoutUser(context, false);
            } else {
                LogoutDialogActivity.launch(context, bundle);
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }
}
