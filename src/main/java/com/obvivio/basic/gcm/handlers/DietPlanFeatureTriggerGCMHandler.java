package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.gcm.abstract_gcm_handler.AbstractNonNotificationHandler;
import com.obvivio.basic.utils.LocalUtils;

/**
 * Toggles the diet plan feature. It is inverted from "disable", and nothing changes when that key
 * is absent.
 */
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

        if (data.containsKey("disable")) {
            // getBoolean returns false for a value of another type, such as a String, which turns
            // the feature on.
            boolean dietPlanFeatureEnabled = !data.getBoolean("disable");

            localUtils.setDietPlanFeatureEnabled(dietPlanFeatureEnabled);
            localUtils.commit();
        }
    }
}
