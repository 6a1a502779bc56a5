/*
 * Gates a command on the app version code before handing it to the subclass's execute, together
 * with a force_refresh flag read from the same bundle. handle is the entry point and execute the
 * hook, and a null bundle ends the call quietly.
 */
package com.obvivio.basic.gcm.abstract_gcm_handler;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.BundleUtils;

/**
 * Base for GCM commands that do work without showing a notification.
 * The command runs only if the app version matches the optional "vc" / "vc_qualifier" params.
 */
public abstract class AbstractNonNotificationHandler implements GCMHandler {

    /**
     * Subclasses override this with their command key; the base returns null.
     */
    @Nullable
    @Override
    public String getCommandName() {
        return null;
    }

    @Override
    public void handle(Context context, Bundle data) {
        if (data == null) {
            return;
        }

        // parseBoolean gives false for a missing key or any text other than true, ignoring case.
        boolean forceRefresh = Boolean.parseBoolean(data.getString("force_refresh"));
        if (data.containsKey("vc")) {
            int currentAppVersion = ObvivioApp.getInstance().getAppVersionCode();
            int appVersion = Integer.parseInt(data.getString("vc"));
            // With a qualifier, vc 500 and app 510 run only for above; an unknown qualifier runs
            // nothing.
            if (data.containsKey("vc_qualifier")) {
                String versionQualifier = BundleUtils.getString(data, "vc_qualifier", "equal");
                if (versionQualifier.equals("equal") && currentAppVersion == appVersion) {
                    execute(context, data, forceRefresh);
                } else if (versionQualifier.equals("below") && currentAppVersion < appVersion) {
                    execute(context, data, forceRefresh);
                } else if (versionQualifier.equals("above") && currentAppVersion > appVersion) {
                    execute(context, data, forceRefresh);
                }
            } else {
                // Without a qualifier, vc is a minimum: app 510 runs for vc 500 or 510 but not for
                // 520.
                if (currentAppVersion >= appVersion) {
                    execute(context, data, forceRefresh);
                }
            }
        } else {
            execute(context, data, forceRefresh);
        }
    }


    public abstract void execute(Context context, Bundle data, boolean forceRefresh);
}
