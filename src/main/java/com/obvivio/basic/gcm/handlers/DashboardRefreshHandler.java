/*
 * Handles the "dashboard_refresh" push by enqueuing ZenroViaRefreshJobIntentService when the user
 * is signed in; for a signed-out user it does nothing, and the bundle contents and the boolean
 * flag are never read.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.services.jobservices.ZenroViaRefreshJobIntentService;

public class DashboardRefreshHandler extends VersionGatedBundleHandler {

    @Override
    public String getName() {
        return "dashboard_refresh";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean isFixChecked) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        ZenroViaRefreshJobIntentService.Companion.enqueue(context);
    }

}
