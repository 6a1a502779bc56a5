/*
 * Base screen for linking an activity tracker. Subclasses supply the texts, icons, package name,
 * source ids and connect call through the abstract getters, and onContentViewReady binds them into
 * the collapsing-toolbar layout. Tapping the action button does one of three things: it sends the
 * subclass's connect call, shows a confirm dialog when another tracker is already linked, or opens
 * a web view and finishes this screen. When extractArguments receives a status of complete, the
 * screen refreshes the profile, marks the button as connected and posts the device type with the
 * steps goal. On success it opens the steps summary and finishes. Both dialogs are dismissed in
 * onStop.
 */
package com.obvivio.basic.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.webpage.ConfirmDialogFragment;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.FragmentUtils;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.R;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.rest.models.ConnectedDevicePostData;
import com.obvivio.basic.stepstrack.StepsSummaryActivity;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.LocalUtils;
import com.obvivio.basic.utils.NetworkMiddleWare;
import com.obvivio.basic.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

import profile.ProfileUtils2;

public abstract class ActivityTrackerConnectBaseActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private Button actionButton;
    private Button playStoreButton;
    private TextView descriptionText, titleText;

    /**
     * Holds the last confirm dialog shown, so showConnectDialog and onStop can dismiss it. It is
     * null until the first dialog appears.
     */
    private ConfirmDialogFragment progressDialogFragment;

    abstract String getToolbarTitle();

    abstract boolean isConnected();

    abstract String getSubtitle();

    abstract String getHeaderText();

    abstract String getDescriptionText();

    abstract String getWebViewTitle();

    abstract int getPrimaryIconRes();

    abstract int getSecondaryIconRes();

    abstract String getPlayStorePackage();

    abstract void onConnectionComplete();

    abstract String getDeviceType();

    abstract String getSourceName();

    abstract String getSourceId();

    abstract Call<Void> createConnectCall();

    @Override
    protected void onContentViewReady() {
        // The header text is read once and reused for the header view and for both formatted
        // strings below.
        String headerText = getHeaderText();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(this, android.R.color.transparent));
        collapsingToolbar.setTitle(getToolbarTitle());

        actionButton = findViewById(R.id.action_button);
        playStoreButton = findViewById(R.id.play_store_button);

        titleText = findViewById(R.id.title_text);
        descriptionText = findViewById(R.id.header_text);

        titleText.setText(getSubtitle());
        descriptionText.setText(headerText);

        TextView descriptionTv = findViewById(R.id.description_text);
        descriptionTv.setText(getDescriptionText());

        TextView titleTv = findViewById(R.id.title_text);
        titleTv.setText(getString(R.string.formatted_title, headerText));

        TextView infoTv = findViewById(R.id.info_text);
        infoTv.setText(getString(R.string.formatted_info, headerText));

        ImageView primaryIcon = findViewById(R.id.primary_icon);
        primaryIcon.setImageResource(getPrimaryIconRes());

        ImageView secondaryImg = findViewById(R.id.secondary_icon);
        secondaryImg.setImageResource(getSecondaryIconRes());

        actionButton.setOnClickListener(this);
        playStoreButton.setOnClickListener(this);
    }


    /**
     * Only the exact values complete and incomplete have an effect; a missing status or any other
     * value leaves the screen unchanged. On complete, onConnectionComplete runs before
     * saveConnectedDevice starts its server call. actionButton must already be bound by
     * onContentViewReady.
     */
    @Override
    protected void extractArguments(Bundle args) {
        String status = args.getString("status", null);
        if(status != null) {
            if(status.equals("complete")) {
                ProfileUtils2.refreshProfile();
                actionButton.setText(getResources().getString(R.string.label_connected));
                actionButton.invalidate();
                onConnectionComplete();
                saveConnectedDevice();
            } else if (status.equals("incomplete")){
                ToastUtils.showMessage(R.string.missing_info_error_msg);
            }
        }
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_tracker_connect_layout;
    }

    /**
     * Dispatches by view id; onContentViewReady gives this listener only to the action and store
     * buttons.
     */
    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.play_store_button) {
            // Building or starting the store intent can throw, for example when no app can handle
            // it. The error is logged and shown as a toast instead of ending the screen.
            try {
                Intent playStoreIntent = BaseUtils.getPlayStoreIntent(getPlayStorePackage());
                startActivity(playStoreIntent);
            } catch (Exception e) {
                CrashReporter.logError(e);
                ToastUtils.showMessage(getString(R.string.error_play_store));
            }
        } else if (resId == R.id.action_button) {

            // The checks run in order. If isConnected() is true, the subclass's connect call is
            // sent. Otherwise, if any tracker is already linked, a confirm dialog is shown.
            // Otherwise the web view flow opens and this screen finishes.
            if (isConnected()) {
                sendConnectRequest();
            } else if (LocalUtils.getInstance().isAnyActivityTrackerConnected()) {
                showConnectDialog();
            } else {
                openWebViewForConnect();
            }
        }
    }

    /**
     * Runs after super.onCreate, which must already have bound actionButton and playStoreButton
     * through onContentViewReady, or these calls hit null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isConnected()) {
            actionButton.setText(getResources().getString(R.string.label_connected));
        }

        // The store button is hidden when the tracker's own app is already installed.
        if (BaseUtils.isPackageInstalled(getPlayStorePackage())) {
            playStoreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a progress dialog, then sends createConnectCall() through NetworkMiddleWare. A failure
     * only closes the dialog, with no message. A successful response refreshes the profile and
     * relabels the button, and an error response is shown as a toast.
     */
    private void sendConnectRequest() {
        startProgressDialog(getString(R.string.progress_title), getString(R.string.progress_message), true);

        Call<Void> call = createConnectCall();
        new NetworkMiddleWare<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Callbacks can arrive after the activity has finished; returning early keeps them
                // from touching the dialog and views of that screen.
                if (ObvivioUtils.isFinished(ActivityTrackerConnectBaseActivity.this)) {
                    return;
                }

                dismissProgressDialog();
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (ObvivioUtils.isFinished(ActivityTrackerConnectBaseActivity.this)) {
                    return;
                }

                dismissProgressDialog();

                if (response.isSuccessful()) {
                    ProfileUtils2.refreshProfile();
                    actionButton.setText(getResources().getString(R.string.connect_done_label));
                    actionButton.invalidate();
                } else {
                    ApiErrorUtils.showErrorResponseToast(response, ApiErrorUtils.parseErrorBody(response));
                }
            }
        }.getResponse(call);
    }

    private void launchStepsSummary() {
        StepsSummaryActivity.Companion.launch(this, null);
        finish();
    }

    /**
     * Posts the subclass's device type together with the locally stored steps goal. Only a
     * successful response moves on: it shows a success toast and opens the steps summary, which
     * also finishes this screen. An error response stays here and shows an error toast.
     */
    private void saveConnectedDevice() {
        startProgressDialog(getString(R.string.progress_title), getString(R.string.progress_message), true);
        ConnectedDevicePostData data = new ConnectedDevicePostData(getDeviceType(), LocalUtils.getInstance().getStepsCountGoal());
        Call<Void> call = User.saveConnectedDeviceInfo(data);
        new NetworkMiddleWare<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (ObvivioUtils.isFinished(ActivityTrackerConnectBaseActivity.this)) {
                    return;
                }

                dismissProgressDialog();
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (ObvivioUtils.isFinished(ActivityTrackerConnectBaseActivity.this)) {
                    return;
                }

                dismissProgressDialog();

                if (response.isSuccessful()) {
                    ObvivioUtils.showToast(getString(R.string.connect_success_message));
                    launchStepsSummary();
                } else {
                    ApiErrorUtils.showErrorResponseToast(response, ApiErrorUtils.parseErrorBody(response));
                }
            }
        }.getResponse(call);
    }

    /**
     * Any earlier confirm dialog is dismissed first, so the field always points at the dialog that
     * is currently shown.
     */
    private void showConnectDialog() {
        dismissProgressDialogFragment();
        progressDialogFragment = new ConfirmDialogFragment();
        FragmentUtils.showDialogFragment(getSupportFragmentManager(), progressDialogFragment, ConfirmDialogFragment.class.getName());
    }

    /**
     * Errors from dismiss are logged rather than thrown, so onStop still reaches super.onStop().
     */
    private void dismissProgressDialogFragment() {
        try {
            if (null != progressDialogFragment) {
                progressDialogFragment.dismiss();
            }
        } catch (Exception e) {
            CrashReporter.logError(e);
        }
    }

    private void openWebViewForConnect() {
        openWebView(getSourceName(), getSourceId());
    }

    @Override
    protected void onStop() {
        // Both the progress dialog and the confirm dialog are closed before the screen stops.
        dismissProgressDialog();
        dismissProgressDialogFragment();
        super.onStop();
    }

    /**
     * Passes the source id, the source name, null and the subclass's web view title, then finishes
     * this screen.
     */
    public void openWebView(String source, String sourceId) {
        WebViewActivityv2.startWithExitUrl(this, sourceId, source, null, getWebViewTitle());
        finish();
    }
}
