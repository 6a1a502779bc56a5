/*
 * Responds to an experts sync push by enqueueing background work through
 * ExpertConnectJobIntentService with the action code 1001. Nothing is read from the bundle, and
 * pushes received while signed out are ignored.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.services.jobservices.ExpertConnectJobIntentService;

public class ExpertsSyncHandler extends VersionGatedBundleHandler {

    @Override
    public String getName() {
        return "experts_sync";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean fromActivity) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        ExpertConnectJobIntentService.Companion.enqueueAction(context, 1001);
    }
}
