/*
 * Refreshes all plan related data through PaymentUtils when the plans_refresh command arrives for
 * a signed-in user.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.utils.PaymentUtils;

public class PlansPricingFetchGCMHandler extends AbstractNonNotificationHandler {
    @Override
    public String getCommandName() {
        return "plans_refresh";
    }

    @Override
    public void execute(Context context, Bundle data, boolean forceRefresh) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        // Passes true whatever the bundle's force_refresh value is, so every push refreshes the
        // same way.
        PaymentUtils.refreshAllPlanRelatedData(true);
    }
}
