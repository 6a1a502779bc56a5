/*
 * Handles the "update_profile" push by enqueuing ProfileSaveJobIntentService for a signed-in user;
 * the bundle and the flag are ignored, and signed-out users queue nothing.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService;

public class UpdateProfileHandler extends VersionGatedBundleHandler {

    @Override
    public String getName() {
        return "update_profile";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean isFixChecked) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        ProfileSaveJobIntentService.Companion.enqueue(context);
    }

}
