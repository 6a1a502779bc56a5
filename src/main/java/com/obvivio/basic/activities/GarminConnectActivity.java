/*
 * Fills in the Garmin values that TrackerConnectActivity asks for: a display name, icons, the
 * connect URL from ApiUrls, the "garmin" tracker key, the Garmin Connect app package, and the
 * User.disconnectGarmin call. The titles and prompts come from string resources;
 * getDisconnectTitle and getDisconnectMessage return the same string. Connection state is read
 * from LocalUtils, and markConnected only ever sets it to true.
 */
package com.obvivio.basic.activities;

import android.view.View;

import com.obvivio.basic.R;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.utils.LocalUtils;

import retrofit2.Call;

public class GarminConnectActivity extends TrackerConnectActivity implements View.OnClickListener {
    /**
     * A new ApiUrls is created per activity instance and used only to build the connect URL.
     */
    private ApiUrls apiUrls = new ApiUrls();

    @Override
    String getDeviceName() {
        return "Garmin";
    }

    @Override
    int getIconResId() {
        return R.drawable.garmin;
    }

    @Override
    String getConnectUrl() {
        return apiUrls.getGarminConnectURL();
    }

    @Override
    String getConnectTitle() {
        return getString(R.string.connect_with_garmin_connect);
    }

    @Override
    String getTrackerKey() {
        return "garmin";
    }

    @Override
    Call<Void> getDisconnectCall() {
        return User.disconnectGarmin();
    }

    @Override
    String getDisconnectTitle() {
        return getString(R.string.disconnect_from_garmin_connect);
    }

    @Override
    String getAppPackage() {
        return "com.garmin.android.apps.connectmobile";
    }

    @Override
    int getSecondaryIconResId() {
        return R.drawable.ic_play_store;
    }

    @Override
    String getDisconnectConfirmText() {
        return getString(R.string.confirm_disconnect);
    }

    @Override
    String getConnectPrompt() {
        return getString(R.string.connect_with_garmin_prompt);
    }

    @Override
    String getDisconnectMessage() {
        return getString(R.string.disconnect_from_garmin_connect);
    }

    @Override
    boolean isConnected() {
        return LocalUtils.getInstance().isGarminConnected();
    }

    @Override
    void markConnected() {
        LocalUtils.getInstance().setGarminConnectionStatus(true);
    }
}
