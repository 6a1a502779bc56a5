/*
 * Dialog-style developer menu where each button runs one test action: crash the app, show the API
 * host or a fixed version string in a toast, fetch and register the FCM token, clear the cloud
 * messaging instance, or open InternalFirebaseTestingActivity. bindClickListeners routes all six
 * buttons to onClick, which switches on the view id.
 */
package com.obvivio.basic.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Toast;

import com.obvivio.basic.BaseDialogActivity;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.rest.ApiUrls;
import com.obvivio.basic.gcm.service.FcmRegistrationJobIntentService;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ToastUtils;

public class InternalTestingActivity extends BaseDialogActivity implements View.OnClickListener {

    @Override
    protected void readIntentExtras(Bundle args) {
    }

    @Override
    protected void setupViews() {
        AppCompatCheckBox cbTimeBlocking = (AppCompatCheckBox) findViewById(R.id.cb_time_blocking);
    }

    @Override
    protected void bindClickListeners() {
        findViewById(R.id.btn_crash_app).setOnClickListener(this);
        findViewById(R.id.btn_show_host).setOnClickListener(this);
        findViewById(R.id.btn_show_zaldadex_version).setOnClickListener(this);
        findViewById(R.id.btn_refresh_gcm).setOnClickListener(this);
        findViewById(R.id.btn_test_firebase).setOnClickListener(this);
        findViewById(R.id.btn_reset_gcm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the six buttons fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_crash_app:
                crashApp();
                break;
            case R.id.btn_refresh_gcm:
                refreshGcmToken();
                break;

            case R.id.btn_reset_gcm:
                // Unlike the refresh button, this shows no toast.
                ObvivioUtils.clearCloudMessagingInstance();
                break;

            case R.id.btn_show_host:
                showHost();
                break;
            case R.id.btn_show_zaldadex_version:
                showZaldadexVersion();
                break;

            case R.id.btn_test_firebase:
                startActivity(new Intent(this, InternalFirebaseTestingActivity.class));
                break;
        }
    }

    private void showHost() {
        // The toast uses the application instance as its context, so it does not depend on this
        // activity.
        Toast.makeText(ObvivioApp.getInstance(), "Host: " + ApiUrls.getHOST(), Toast.LENGTH_SHORT).show();
    }

    private void showZaldadexVersion() {
        // The version text is a fixed string and is not read from anywhere.
        Toast.makeText(ObvivioApp.getInstance(), "Version: rosh-bot/state_v2/data_v4", Toast.LENGTH_LONG).show();
    }

    private void crashApp() {
        // The exception is not caught here, so it leaves the click handler on the main thread
        // uncaught.
        throw new RuntimeException(getString(R.string.crash_message));
    }

    private void refreshGcmToken() {
        FcmRegistrationJobIntentService.fetchTokensAndRegister(false);
        // The toast appears as soon as the call returns.
        ToastUtils.showMessage(R.string.registering_gcm_token);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.internal_testing;
    }
}
