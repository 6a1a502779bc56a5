/*
 * Handles a "fetch_app_config" push by requesting fresh app config data through AppUtils, but only
 * while a user is signed in. The bundle and the payload flag are not read.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.utils.AppUtils;

public class RefreshAppConfigGCMHandler extends AbstractNonNotificationHandler {

    @Override
    public String getType() {
        return "fetch_app_config";
    }

    @Override
    public void performAction(Context context, Bundle bundle, boolean isDataPayload) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()){
            return;
        }
        AppUtils.fetchAppConfigData();
    }
}
