/*
 * Sets whether the free trial entry appears in the menu, using the push bundle's "enable" key, and
 * commits the choice to local settings for a signed-in user.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.LocalUtils;

public class FreeTrialMenuHandler extends VersionGatedBundleHandler {

    @Override
    public String getName() {
        return "enable_free_trial_in_menu";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean fromActivity) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        LocalUtils localUtils = LocalUtils.getInstance();
        if (bundle.containsKey("enable")) {
            // getBoolean returns false when the stored value is not a real Boolean, so a string
            // "true" in the bundle hides the entry rather than showing it.
            boolean enable = bundle.getBoolean("enable");
            localUtils.setShowFreeTrialInMenu(enable).commit();
        }
    }
}
