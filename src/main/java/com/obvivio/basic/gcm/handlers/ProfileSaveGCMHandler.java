/*
 * Handles an "update_profile" push by starting the profile save job service with the incoming
 * context. Nothing starts when no user is signed in, and the bundle contents are not read.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService;

public class ProfileSaveGCMHandler extends AbstractNonNotificationHandler {

    @Override
    public String getType() {
        return "update_profile";
    }

    @Override
    public void performAction(Context context, Bundle bundle, boolean isDataPayload) {

        if (!ObvivioApp.getInstance().getProfile().isSignedIn())
            return;

        ProfileSaveJobIntentService.Companion.start(context);
    }
}
