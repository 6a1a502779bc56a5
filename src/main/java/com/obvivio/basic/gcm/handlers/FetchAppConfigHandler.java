/*
 * Handles the "fetch_app_config" push by calling AppUtils.fetchAppConfigData for a signed-in user;
 * the bundle and the boolean flag are ignored, and signed-out users trigger no fetch.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.AppUtils;

public class FetchAppConfigHandler extends VersionGatedBundleHandler {

    @Override
    public String getName() {
        return "fetch_app_config";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean isFixChecked) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        AppUtils.fetchAppConfigData();
    }
}
