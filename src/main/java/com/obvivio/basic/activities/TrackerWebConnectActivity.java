/*
 * Base screen for linking a third-party step tracker through a web flow. Subclasses supply the
 * texts, images, URL, store package and connect call, and this class builds the collapsing-toolbar
 * screen and routes its two buttons. Tapping connect does one of three things: it runs the
 * subclass's connect call when already connected, shows a dialog when another tracker is linked,
 * or opens a web view and finishes. The web flow reports back through a "status" extra, and
 * "complete" marks the device connected and posts it to the backend, which then opens the steps
 * summary.
 */
package com.obvivio.basic.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.FragmentUtils;
import com.obvivio.basic.BaseActivityV3;
import com.obvivio.basic.IdRes;
import com.obvivio.basic.LayoutRes2;
import com.obvivio.basic.StringRes2;
import com.obvivio.basic.activity_trackers.ActivityTrackerHelper;
import com.obvivio.basic.fragments.dialog.ExistingDeviceConnectionFragment;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.rest.models.ConnectedDevicePostData;
import com.obvivio.basic.stepstrack.StepsSummaryActivity;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.LocalUtils;
import com.obvivio.basic.utils.NetworkMiddleWare;
import com.obvivio.basic.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Abstract host for one tracker's connect page; it listens to its own buttons.
 */
public abstract class TrackerWebConnectActivity extends BaseActivityV3 implements View.OnClickListener {

    /**
     * These view references are assigned in onContentViewSet and are null before it runs, yet
     * onCreate, onClick and the network callbacks all dereference them.
     */
    public Button actionButton;
    public Button installButton;
    public CollapsingToolbarLayout collapsingToolbar;
    public TextView descriptionView;
    public TextView nameView;

    public abstract String getWebTitle();

    public abstract String getWebUrl();

    public abstract String getWebViewSource();

    /**
     * Sent to the backend inside ConnectedDevicePostData when the web flow completes.
     */
    public abstract String getDeviceIdentifier();

    public abstract String getDeviceName();

    /**
     * Chooses both the initial button label in onCreate and which branch the connect button takes
     * in onClick.
     */
    public abstract boolean isConnected();

    /**
     * Runs after a "complete" status, after the stored tracker is cleared and the button
     * relabelled, and before saveConnectedDevice starts.
     */
    public abstract void onConnectSuccess();

    public abstract String getDescription();

    public abstract String getSummary();

    public abstract String getToolbarTitle();

    @DrawableRes
    public abstract int getPrimaryImageRes();

    @DrawableRes
    public abstract int getSecondaryImageRes();

    /**
     * Used both to hide the install button when the package is present and to build the Play Store
     * intent.
     */
    public abstract String getStorePackageName();

    /**
     * Executed when connect is tapped while isConnected is true; a successful response clears the
     * stored tracker and relabels the button as not connected.
     */
    public abstract Call<Void> getConnectCall();

    /**
     * Keeps the last dialog shown so it can be dismissed before a replacement is shown and again
     * in onStop.
     */
    public ExistingDeviceConnectionFragment existingDeviceFragment;
    public Toolbar toolbar;

    @Override
    public void onContentViewSet() {
        // Read once and reused for the name view and both formatted info strings.
        String name = getDeviceName();
        toolbar = (Toolbar) findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(IdRes.collapsing_toolbar);
        // A transparent expanded-title colour hides the title while the bar is expanded, so it
        // shows only in the collapsed toolbar.
        collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(this, android.R.color.transparent));
        collapsingToolbar.setTitle(getToolbarTitle());

        actionButton = (Button) findViewById(IdRes.btn_connect);
        installButton = (Button) findViewById(IdRes.btn_install);
        descriptionView = (TextView) findViewById(IdRes.tv_connect_info);
        nameView = (TextView) findViewById(IdRes.tv_device_name);

        // The same tv_connect_info view is set again below with the formatted connect text, so
        // that later text is what remains on screen.
        descriptionView.setText(getDescription());
        nameView.setText(name);
        ((TextView) findViewById(IdRes.tv_device_summary)).setText(getSummary());
        ((TextView) findViewById(IdRes.tv_connect_info)).setText(getString(StringRes2.connect_device_info, name));
        ((TextView) findViewById(IdRes.tv_sync_info)).setText(getString(StringRes2.sync_device_info, name));
        ((ImageView) findViewById(IdRes.iv_device_primary)).setImageResource(getPrimaryImageRes());
        ((ImageView) findViewById(IdRes.iv_device_secondary)).setImageResource(getSecondaryImageRes());

        // Both buttons share this listener; onClick tells them apart by view id.
        actionButton.setOnClickListener(this);
        installButton.setOnClickListener(this);
    }

    /**
     * Any exception from dismiss is sent to CrashReporter instead of propagating, so callers can
     * invoke this whenever they like.
     */
    public final void dismissExistingDeviceFragment() {
        try {
            if (existingDeviceFragment != null) {
                existingDeviceFragment.dismiss();
            }
        } catch (Exception e) {
            CrashReporter.e(e);
        }
    }

    public final void verifyConnection() {
        // The dialog is dismissed in both callbacks, but not when the activity has already
        // finished.
        showProgressDialog(getString(StringRes2.progress_title), getString(StringRes2.progress_message), true);
        Call<Void> call = getConnectCall();
        NetworkMiddleWare<Void> networkMiddleWare = new NetworkMiddleWare<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Stops a late callback from touching dialogs or views of an activity that has
                // already finished.
                if (ObvivioUtils.isFinished(TrackerWebConnectActivity.this)) {
                    return;
                }

                dismissProgressDialog();
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (ObvivioUtils.isFinished(TrackerWebConnectActivity.this)) {
                    return;
                }

                dismissProgressDialog();
                if (response.isSuccessful()) {
                    // A successful call clears the stored tracker and flips the label to not
                    // connected.
                    ActivityTrackerHelper.clearConnectedTracker();

                    actionButton.setText(getResources()
                            .getString(StringRes2.label_not_connected));
                    actionButton.invalidate();
                } else {
                    String errorMsg = ApiErrorUtils.getResponseErrorMessage(response);
                    // Failure handling is left to ApiErrorUtils, using the response and its parsed
                    // error body.
                    ApiErrorUtils.handleError(response, ApiErrorUtils.parseErrorBody(response));
                }
            }
        };
        // Starts the request; the callbacks above run when it ends.
        networkMiddleWare.getResponse(call);
    }

    public final void launchStepsSummary() {
        // Finishing right after the launch means pressing back does not return to this screen.
        StepsSummaryActivity.Companion.launch(this, null);
        finish();
    }

    /**
     * Left non-final so subclasses can change how the web page opens; the default also finishes
     * this screen.
     */
    public void openWebView(String title, String url) {
        WebViewActivityv2.startWithExitUrl(this, title, url, null, getWebViewSource());
        finish();
    }

    public final void saveConnectedDevice() {
        showProgressDialog(getString(StringRes2.progress_title), getString(StringRes2.progress_message), true);
        // Pairs this device's identifier with the user's current steps goal from LocalUtils.
        ConnectedDevicePostData connectedDevicePostData =
                new ConnectedDevicePostData(getDeviceIdentifier(), LocalUtils.getInstance().getStepsCountGoal());
        Call<Void> call = User.saveConnectedDeviceInfo(connectedDevicePostData);
        NetworkMiddleWare<Void> networkMiddleWare = new NetworkMiddleWare<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (ObvivioUtils.isFinished(TrackerWebConnectActivity.this)) {
                    return;
                }

                dismissProgressDialog();
                if (response.isSuccessful()) {
                    ObvivioUtils.showToast(getString(StringRes2.device_connected_message));
                    // On success the user sees a toast and moves to the steps summary, which also
                    // finishes this activity.
                    launchStepsSummary();
                } else {
                    final String errorMsg = ApiErrorUtils.getResponseErrorMessage(response);
                    ApiErrorUtils.handleError(response, ApiErrorUtils.parseErrorBody(response));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (ObvivioUtils.isFinished(TrackerWebConnectActivity.this)) {
                    return;
                }

                dismissProgressDialog();
            }
        };
        networkMiddleWare.getResponse(call);
    }

    public final void showExistingDeviceDialog() {
        // Any earlier dialog is closed first, so at most one copy is referenced and shown through
        // this field.
        dismissExistingDeviceFragment();
        existingDeviceFragment = new ExistingDeviceConnectionFragment();
        FragmentUtils.showDialogFragment(getSupportFragmentManager(),
                existingDeviceFragment,
                ExistingDeviceConnectionFragment.class.getName());
    }

    public final void openConnectWebView() {
        String title = getWebTitle();
        String url = getWebUrl();
        openWebView(title, url);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.btn_install) {
            try {
                // A failure here, such as no app able to handle the store intent, is reported and
                // shown as a toast instead of crashing.
                String packageName = getStorePackageName();
                Intent intent = BaseUtils.getPlayStoreIntent(packageName);
                startActivity(intent);
            } catch (Exception e) {
                CrashReporter.e(e);
                ToastUtils.showMessage(getString(StringRes2.play_store_open_failed));
            }
        } else if (id == IdRes.btn_connect) {
            // The order of checks matters: an already-connected tracker of this type goes to
            // verifyConnection before the check for any other connected tracker is made.
            if (isConnected()) {
                verifyConnection();
            } else if (LocalUtils.getInstance().isAnyActivityTrackerConnected()) {
                showExistingDeviceDialog();
            } else {
                openConnectWebView();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires actionButton to be assigned by onContentViewSet before super.onCreate returns.
        if (isConnected()) {
            actionButton.setText(getResources()
                    .getString(StringRes2.label_connected));
        }

        String packageName = getStorePackageName();
        if (BaseUtils.isPackageInstalled(packageName)) {
            installButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        // Closes the progress dialog and the existing-device dialog before the activity stops.
        dismissProgressDialog();
        dismissExistingDeviceFragment();
        super.onStop();
    }

    @Override
    public void handleIntentExtras(Bundle bundle) {
        String extraKeyStatus = "status";
        // A missing status leaves the screen untouched; only "complete" and "incomplete" are acted
        // on, and any other value is ignored.
        String status = bundle.getString(extraKeyStatus, null);
        if (status == null) {
            return;
        }

        String complete = "complete";
        String incomplete = "incomplete";
        if (status.equals(complete)) {
            // A completed flow runs in this order: clear the stored tracker, label the button
            // connected, call onConnectSuccess, then save the device to the backend.
            ActivityTrackerHelper.clearConnectedTracker();

            actionButton.setText(getResources()
                    .getString(StringRes2.label_connected));
            actionButton.invalidate();

            onConnectSuccess();

            saveConnectedDevice();
        } else if (status.equals(incomplete)) {
            ToastUtils.showMessage(StringRes2.connection_incomplete);
        }
    }

    @Override
    public int getLayoutResId() {
        return LayoutRes2.activity_tracker_web_connect;
    }
}
