/*
 * Saves whether the phone number request dialog should show, from the enable key of the
 * show_phonenum_dialog command, for signed-in users.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.utils.LocalUtils;

public class PhoneNumberDialogGCMHandler extends AbstractNonNotificationHandler {

    @Override
    public String getCommandName() {
        return "show_phonenum_dialog";
    }

    @Override
    public void execute(Context context, Bundle data, boolean forceRefresh) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        if (data.containsKey("enable")) {
            // getBoolean returns false for a non-boolean value, while a missing key skips the
            // write entirely.
            boolean showPhoneNumberDialog = data.getBoolean("enable");

            LocalUtils.getInstance().setShowPhoneNumberRequestDialog(showPhoneNumberDialog).commit();
        }
    }
}
