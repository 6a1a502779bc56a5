/*
 * Starts an asynchronous fetch of the user's plan list on the fetch-myplan command, only when the
 * user is signed in.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.helpers.FetchNewMyPlanHelper;

public class NewMyPlanListFetchHandler extends AbstractNonNotificationHandler {
    @Override
    public String getCommandName() {
        return "fetch-myplan";
    }

    @Override
    public void execute(Context context, Bundle data, boolean forceRefresh) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        // The fetch passes false and ignores the bundle, including force_refresh.
        FetchNewMyPlanHelper.fetchNewMyPlanAsync(false);
    }
}
