package com.obvivio.basic.activities;

import android.view.View;

import com.obvivio.basic.R;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.utils.LocalUtils;

import retrofit2.Call;

/**
 * Supplies the Fitbit-specific values that TrackerConnectActivity uses to run the connect and
 * disconnect flow.
 */
public class FitbitConnectActivity extends TrackerConnectActivity implements View.OnClickListener {
    private ApiUrls apiUrls = new ApiUrls();

    @Override
    String getDeviceName() {
        return "Fitbit";
    }

    @Override
    int getIconResId() {
        return R.drawable.ic_fitbit;
    }

    @Override
    String getConnectUrl() {
        return apiUrls.getFitbitConnectURL();
    }

    @Override
    String getConnectTitle() {
        return getString(R.string.connect_with_fitbit);
    }

    @Override
    String getTrackerKey() {
        return "fitbit";
    }

    @Override
    Call<Void> getDisconnectCall() {
        return User.disconnectFitbit();
    }

    @Override
    String getDisconnectTitle() {
        return getString(R.string.disconnect_from_fitbit);
    }

    /**
     * The package name of the Fitbit app, used by the base class together with the store
     * icon.
     */
    @Override
    String getAppPackage() {
        return "com.fitbit.FitbitMobile";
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
        return getString(R.string.connect_with_fitbit_prompt);
    }

    @Override
    String getDisconnectMessage() {
        // Reuses the disconnect title string as the message body.
        return getString(R.string.disconnect_from_fitbit);
    }

    @Override
    boolean isConnected() {
        return LocalUtils.getInstance().isFitBitConnected();
    }

    @Override
    void markConnected() {
        // Only stores the connected flag locally; no server call happens here.
        LocalUtils.getInstance().setFitbitConnected(true);
    }
}
