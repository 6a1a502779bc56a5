/*
 * Turns the phone number request dialog on or off using the push bundle's "enable" key and commits
 * the choice to local settings. A bundle without that key, or one received while signed out,
 * changes nothing.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.LocalUtils;

public class PhoneNumDialogHandler extends VersionGatedBundleHandler {

    @Override
    public String getName() {
        return "show_phonenum_dialog";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean fromActivity) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        if (bundle.containsKey("enable")) {
            boolean enable = bundle.getBoolean("enable");
            LocalUtils.getInstance().setShowPhoneNumberRequestDialog(enable).commit();
        }
    }
}
