/*
 * On a "fetch-myplan" push from a signed-in user, starts an asynchronous diet plan sync through
 * DietPlanSyncHelper, passing false as its only argument. The bundle contents and the fromActivity
 * flag are ignored.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.helpers.DietPlanSyncHelper;

public class FetchMyPlanHandler extends VersionGatedBundleHandler {
    @Override
    public String getName() {
        return "fetch-myplan";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean fromActivity) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }
        DietPlanSyncHelper.syncDietPlanAsync(false);
    }
}
