package com.obvivio.basic.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.BaseActivityV3;
import com.obvivio.basic.IdRes;
import com.obvivio.basic.LayoutRes2;
import com.obvivio.basic.R;
import com.obvivio.basic.StringRes2;
import com.obvivio.basic.activity_trackers.ActivityTrackerHelper;
import com.obvivio.basic.utils.NetworkMiddleWare;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Connect screen of a step tracker whose account is linked on the tracker's web page (Garmin,
 * Fitbit). The subclass names the tracker, its page and its disconnect call. Connecting opens the
 * page in a web view, which comes back here with a "status" extra; disconnecting asks first, then
 * calls the server and forgets the tracker.
 */
public abstract class TrackerConnectActivity extends BaseActivityV3 implements View.OnClickListener {

    private Button connectButton;
    private Button installButton;

    abstract String getDeviceName();

    abstract int getIconResId();

    abstract String getConnectUrl();

    abstract String getConnectTitle();

    /** The tracker's key, sent with the web page as its source. */
    abstract String getTrackerKey();

    abstract Call<Void> getDisconnectCall();

    abstract String getDisconnectTitle();

    /** The tracker's own app, offered from the store when it is not installed. */
    abstract String getAppPackage();

    abstract int getSecondaryIconResId();

    abstract String getDisconnectConfirmText();

    abstract String getConnectPrompt();

    abstract String getDisconnectMessage();

    abstract boolean isConnected();

    abstract void markConnected();

    @Override
    public int getLayoutResId() {
        return LayoutRes2.activity_tracker_web_connect;
    }

    @Override
    public void onContentViewSet() {
        Toolbar toolbar = findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getDeviceName());
        }

        ((TextView) findViewById(IdRes.tv_device_name)).setText(getDeviceName());
        ((TextView) findViewById(IdRes.tv_connect_info)).setText(getConnectPrompt());
        ((ImageView) findViewById(IdRes.iv_device_primary)).setImageResource(getIconResId());
        ((ImageView) findViewById(IdRes.iv_device_secondary)).setImageResource(getSecondaryIconResId());

        connectButton = findViewById(IdRes.btn_connect);
        installButton = findViewById(IdRes.btn_install);
        installButton.setText(R.string.install);
        connectButton.setOnClickListener(this);
        installButton.setOnClickListener(this);
        // The store button is offered only while the tracker's own app is missing.
        installButton.setVisibility(BaseUtils.isPackageInstalled(getAppPackage()) ? View.GONE : View.VISIBLE);
        updateConnectButton();
    }

    private void updateConnectButton() {
        connectButton.setText(isConnected() ? getDisconnectTitle() : getConnectTitle());
    }

    /**
     * The web page sends the user back with "complete" once the account is linked, or
     * "incomplete"; anything else is ignored.
     */
    @Override
    public void handleIntentExtras(Bundle bundle) {
        String status = bundle.getString("status", null);
        if (status == null) {
            return;
        }
        if (status.equals("complete")) {
            // Only one step tracker is kept: the stored one is forgotten before this one is marked.
            ActivityTrackerHelper.clearConnectedTracker();
            markConnected();
            ToastUtils.showMessage(getString(StringRes2.label_connected));
            if (connectButton != null) {
                updateConnectButton();
            }
        } else if (status.equals("incomplete")) {
            ToastUtils.showMessage(StringRes2.connection_incomplete);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            handleIntentExtras(bundle);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.btn_install) {
            try {
                startActivity(BaseUtils.getPlayStoreIntent(getAppPackage()));
            } catch (Exception e) {
                CrashReporter.logException(e);
                ToastUtils.showMessage(getString(StringRes2.play_store_open_failed));
            }
        } else if (id == IdRes.btn_connect) {
            if (isConnected()) {
                confirmDisconnect();
            } else {
                WebViewActivityv2.startWithExitUrl(this, getConnectTitle(), getConnectUrl(), null, getTrackerKey());
            }
        }
    }

    private void confirmDisconnect() {
        new AlertDialog.Builder(this)
                .setTitle(getDisconnectTitle())
                .setMessage(getDisconnectMessage())
                .setPositiveButton(getDisconnectConfirmText(), (dialog, which) -> disconnect())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void disconnect() {
        showProgressDialog(getString(StringRes2.progress_title), getString(StringRes2.progress_message), true);
        new NetworkMiddleWare<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (ObvivioUtils.isFinished(TrackerConnectActivity.this)) {
                    return;
                }
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    ActivityTrackerHelper.clearConnectedTracker();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ApiErrorUtils.showResponseErrorToast(response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("TrackerConnectActivity", "Disconnect failed", t);
                if (!ObvivioUtils.isFinished(TrackerConnectActivity.this)) {
                    dismissProgressDialog();
                    ApiErrorUtils.showErrorToast(t);
                }
            }
        }.getResponse(getDisconnectCall());
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
