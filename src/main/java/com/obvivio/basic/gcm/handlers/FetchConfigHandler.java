/*
 * Handles any push whose name equals the configured key by fetching that key's settings through
 * SettingsApi, and only for a signed-in user.
 */
package com.obvivio.basic.gcm.handlers;

import android.content.Context;
import android.os.Bundle;

import app.notify.VersionGatedBundleHandler;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.rest.SettingsApi;

public class FetchConfigHandler extends VersionGatedBundleHandler {

    /**
     * This one key is both the handler name and the argument to fetchConfigSettings, so each
     * config type needs its own instance.
     */
    private final String configKey;

    public FetchConfigHandler(String configKey) {
        this.configKey = configKey;
    }

    @Override
    public String getName() {
        return configKey;
    }

    @Override
    protected void dispatchBundle(Context context, Bundle bundle, boolean fixCheckPassed) {
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            return;
        }
        SettingsApi.fetchConfigSettings(configKey);
    }
}
