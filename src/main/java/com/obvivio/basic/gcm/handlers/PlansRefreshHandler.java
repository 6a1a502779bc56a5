/*
 * For a signed-in user, a plans refresh push makes PaymentUtils refresh all plan-related data,
 * passing true. Nothing is read from the bundle, and all of the work is delegated to PaymentUtils.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.PaymentUtils;

public class PlansRefreshHandler extends VersionGatedBundleHandler {

    @Override
    public String getName() {
        return "plans_refresh";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean fromActivity) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        PaymentUtils.refreshAllPlanRelatedData(true);
    }
}
