/*
 * Starts an asynchronous fetch of profile extras on the fetch_profile_extra command when the user
 * is signed in.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.utils.ProfileExtrasHelper;

public class ProfileExtraFetchGCMHandler extends AbstractNonNotificationHandler {

    @Override
    public String getCommandName() {
        return "fetch_profile_extra";
    }

    @Override
    public void execute(Context context, Bundle data, boolean forceRefresh) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        // Nothing from the bundle is passed to the fetch.
        ProfileExtrasHelper.fetchProfileExtrasAsync();
    }
}
