/*
 * Stores whether the app must force an update, taken from the push bundle's "should_update"
 * string, for a signed-in user.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.LocalUtils;

public class ForceUpdateAppHandler extends VersionGatedBundleHandler {

    @Override
    public String getName() {
        return "force_update_app";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean fromActivity) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        // A missing key defaults to "true", so a bare push forces the update. The match ignores
        // case, so "TRUE" also forces it, while "false" or "yes" clear the flag.
        String gcmParamForceUpdate = bundle.getString("should_update", "true");
        boolean forceUpdate = gcmParamForceUpdate.equalsIgnoreCase("true");
        LocalUtils.getInstance().setForceUpdateApp(forceUpdate).commit();
    }
}
