/*
 * Handles a push that switches the diet plan feature on or off for a signed-in user and writes the
 * result to local settings. A bundle that arrives while signed out, or that has no "disable" key,
 * leaves the stored flag as it was.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.utils.LocalUtils;

public class DietPlanFeatureHandler extends VersionGatedBundleHandler {

    @Override
    public String getName() {
        return "feature-dietplan";
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean fromActivity) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }

        LocalUtils localUtils = LocalUtils.getInstance();
        if (bundle.containsKey("disable")) {
            Object value = bundle.get("disable");
            // The value may arrive as a real Boolean or as text, and text is matched without
            // regard to case. For example, "TRUE" parses to true and disables the feature, while
            // text such as "1" or a null value parses to false and enables it.
            boolean disable = value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
            localUtils.setDietPlanFeatureEnabled(!disable);
            localUtils.commit();
        }
    }
}
