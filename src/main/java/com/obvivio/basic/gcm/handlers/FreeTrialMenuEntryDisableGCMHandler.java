/*
 * Saves whether the free trial entry shows in the menu, from the enable key of the
 * enable_free_trial_in_menu command, for signed-in users.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.utils.LocalUtils;

public class FreeTrialMenuEntryDisableGCMHandler extends AbstractNonNotificationHandler {

    @Override
    public String getCommandName() {
        return "enable_free_trial_in_menu";
    }

    @Override
    public void execute(Context context, Bundle data, boolean forceRefresh) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        LocalUtils localUtils = LocalUtils.getInstance();

        if (data.containsKey("enable")) {
            // Bundle.getBoolean returns false when the stored value is a string rather than a
            // boolean, so the value must be put as a boolean.
            boolean freeTrialMenuEntry = data.getBoolean("enable");

            localUtils.setShowFreeTrialInMenu(freeTrialMenuEntry).commit();
        }
    }
}
