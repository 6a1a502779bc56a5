/*
 * Turns the diet plan feature on or off in local settings from the disable value of the
 * feature-dietplan command, for signed-in users only.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.utils.LocalUtils;

public class DietPlanFeatureTriggerGCMHandler extends AbstractNonNotificationHandler {

    @Override
    public String getCommandName() {
        return "feature-dietplan";
    }

    @Override
    public void execute(Context context, Bundle data, boolean forceRefresh) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        LocalUtils localUtils = LocalUtils.getInstance();

        // Without a disable key the stored setting stays as it is.
        if (data.containsKey("disable")) {
            // The value may arrive as a String, as push data payloads deliver it, or as a boolean.
            Object disable = data.get("disable");
            // The stored flag is the inverse: a disable of "true" or true stores false, and any
            // other text, including "null", stores true.
            boolean dietPlanFeatureEnabled = !(disable instanceof Boolean ? (Boolean) disable
                    : Boolean.parseBoolean(String.valueOf(disable)));

            localUtils.setDietPlanFeatureEnabled(dietPlanFeatureEnabled);
            localUtils.commit();
        }
    }
}
