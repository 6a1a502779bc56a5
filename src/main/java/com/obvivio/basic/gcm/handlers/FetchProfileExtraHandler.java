/*
 * Handles the "fetch_profile_extra" push by starting ProfileExtrasHelper.fetchProfileExtrasAsync
 * for a signed-in user; the bundle and flag are ignored and the call returns without waiting.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.ProfileExtrasHelper;

public class FetchProfileExtraHandler extends VersionGatedBundleHandler {

    @Override
    public String getName() {
        return "fetch_profile_extra";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean fixCheckPassed) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        ProfileExtrasHelper.fetchProfileExtrasAsync();
    }

}
