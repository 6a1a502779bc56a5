/*
 * Settings screen for Google Fit step tracking. Connect first rejects the request if another
 * tracker is linked; otherwise it opens EditStepsGoalActivity for a result and sets
 * pendingConnect, so that onResume or a GrantState event later starts connectFit if permission is
 * granted. Disconnect shows an AnalysisInfo dialog with this activity as listener;
 * disconnectPedometer calls the server and, on success, resets local Fit state and the buttons.
 * Switches write GoogleFitPreference values, and one async-inflated row per OTHER_ACTIVITIES entry
 * saves its own flag. EventBus registration runs from onStart to onStop, which limits when
 * ProgressEvent, DisconnectedEvent and GrantState reach this screen.
 */
package com.obvivio.basic.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.obvivio.base.rest.ErrorResponse;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.base.utils.FragmentUtils;
import com.obvivio.basic.R;
import com.obvivio.basic.persistence.GoogleFitPreference;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.rest.User;
import com.obvivio.basic.utils.GoogleFitUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.LocalUtils;


import org.greenrobot.eventbus.Subscribe;

import events.DisconnectedEvent;
import events.ProgressEvent;

import googlefit.FitClientFactory;

import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

import profile.ProfileUtils2;

import retrofit2.Response;

import app.base.rx.ErrorAwareObserver;
import app.media.workout.RxSchedulers;

import app.schedule.GrantState;

import webpage.AnalysisInfo;
import webpage.ConnectedTrackersDialog;

public class GoogleFitConnectActivity extends TrackerBaseActivity implements View.OnClickListener,
        AnalysisInfo.RemoteConfigHolder {

    /**
     * Request code sent to EditStepsGoalActivity and matched in onActivityResult.
     */
    private static final int REQUEST_SYNC_STEPS = 23462;
    /**
     * Counts taps on the others title and returns to zero after the fourth tap or whenever
     * initViews runs.
     */
    private int tapCount = 0;
    /**
     * Whichever of onResume or the GrantState handler sees it first clears it, so connectFit runs
     * at most once per launch. A grant that arrives after onResume has cleared it is ignored.
     */
    private boolean pendingConnect = false;
    private Button disconnectButton, connectButton;
    private Switch googleFitSwitch;
    private LinearLayout otherActivitiesContainer;
    /**
     * Kept so onStop can dismiss the dialog if it is still visible.
     */
    private AnalysisInfo disconnectDialog;

    /**
     * Fires on every check change, so revertFitSwitch detaches it before changing the switch in
     * code.
     */
    private final CompoundButton.OnCheckedChangeListener googleFitToggleListener =
            (buttonView, isChecked) -> {
                showOthersConfirmDialog(isChecked);
            };

    /**
     * Inverted mapping: switch on means steps are not filtered by the Google Fit package.
     */
    private final CompoundButton.OnCheckedChangeListener othersToggleListener =
            (buttonView, isChecked) -> {
                GoogleFitPreference.getInstance()
                        .setStepsFilterByGfitPackage(!isChecked).applyChanges();
            };

    /**
     * Yes applies the new other-activities setting through GoogleFitUtils; No flips the switch
     * back without saving anything.
     */
    private void showOthersConfirmDialog(boolean isChecked) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.ec_title)
                .setMessage(R.string.ec_message)
                .setPositiveButton(R.string.ec_yes, (dialog, which) -> {
                    GoogleFitUtils.changeGoogleFitOthersSetting(isChecked);
                })
                .setNegativeButton(R.string.ec_no, (dialog, which) -> {
                    revertFitSwitch(isChecked, dialog, which);
                })
                .show();
        addToDialogDismisser(alertDialog);
    }

    /**
     * Runs only after the server accepted the disconnect. It clears the cached profile and the
     * steps-connected flag, then shows the Connect button.
     */
    private void resetFitUi() {
        ProfileUtils2.clearCachedProfile();

        GoogleFitPreference.getInstance()
                .setStepsConnected(false)
                .applyChanges();

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        boolean primaryIsGoogleFit = "google_fit"
                .equalsIgnoreCase(ProfileExtrasPref.getInstance().getPrimaryTracker());
        // Fit access is left in place while Google Fit is the primary tracker
        if (account != null && !primaryIsGoogleFit) {
            // The result of disableFit() is not shown. Only its success branch clears the stored account
            // name and dismissed-dialog flag; on failure both stay as they are.
            FitClientFactory.createInstance(this, account)
                    .disableFit()
                    .addOnSuccessListener(aVoid -> {
                        detachGoogleFitAccount();
                    });
        }

        disconnectButton.setVisibility(View.GONE);
        connectButton.setVisibility(View.VISIBLE);
        connectButton.setText(R.string.connect_cap);
        connectButton.setOnClickListener(this);
    }

    /**
     * Clears the saved account name and the dismissed-dialog flag in one applyChanges call.
     */
    private void detachGoogleFitAccount() {
        GoogleFitPreference.getInstance()
                .setGfitDialogDismissedByUser(false)
                .setAccountName(null)
                .applyChanges();
    }

    /**
     * Test mode is only turned on by the four-tap gesture in onClick, and nothing here turns it
     * off again.
     */
    private void updateOthersVisibility() {
        View othersContainer = findViewById(R.id.others_rl);
        if (GoogleFitPreference.getInstance().isTestModeEnabled()) {
            othersContainer.setVisibility(View.VISIBLE);
        } else {
            othersContainer.setVisibility(View.GONE);
        }
    }

    private void connectFit() {
        // The completion callback is empty, so nothing on this screen reacts to the connect
        // outcome.
        GoogleFitUtils.connectGoogleFitTracker(this, connected -> {
        });
    }

    @Override
    protected void initViews() {
        tapCount = 0;
        Toolbar toolbar = findViewById(R.id.gf_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(getResources().getString(R.string.label_activity_type));
        disconnectButton = findViewById(R.id.disconnect_google_fit_button);
        connectButton = findViewById(R.id.connect_google_fit_button);

        googleFitSwitch = findViewById(R.id.googlefit_switch);
        // The stored value is set before the listener is attached, so setting up the screen does
        // not open the confirm dialog.
        googleFitSwitch.setChecked(GoogleFitPreference.getInstance().areOtherActivitiesEnabled());
        googleFitSwitch.setOnCheckedChangeListener(googleFitToggleListener);

        disconnectButton.setOnClickListener(this);
        connectButton.setOnClickListener(this);
        GoogleFitPreference googleFitPreference = GoogleFitPreference.getInstance();

        findViewById(R.id.others_title_l).setOnClickListener(this);
        SwitchCompat switchCompat = findViewById(R.id.others_switch);
        // Shows the inverse of the filter flag, matching the inverse write in
        // othersToggleListener; the listener is attached afterwards for the same reason as above.
        switchCompat.setChecked(!googleFitPreference.isStepsFilterByGfitPackage());
        switchCompat.setOnCheckedChangeListener(othersToggleListener);
        updateOthersVisibility();

        otherActivitiesContainer = findViewById(R.id.content_activities_container);
        // The container must be assigned first, because each inflated row is added to it.
        inflateOtherActivities();
    }

    @Override
    protected void extractArguments(Bundle args) {
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_google_fit_settings;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the steps goal screen is acted on. The connect itself waits for
        // onResume or a GrantState event.
        if (requestCode == REQUEST_SYNC_STEPS && resultCode == Activity.RESULT_OK) {
            onStepsGoalUpdated(true, true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.others_title_l) {
            // Four taps on the title reveal the hidden test-mode settings
            tapCount++;
            if (tapCount == 4) {
                // Persisting the flag keeps the hidden rows visible on later visits.
                GoogleFitPreference.getInstance().setTestModeEnabled(true).applyChanges();
                updateOthersVisibility();
                tapCount = 0;
            }
        } else if (id == R.id.disconnect_google_fit_button) {
            // When Fit is not connected, the tap does nothing.
            if (LocalUtils.getInstance().isGoogleFitConnected()) {
                disconnectDialog = new AnalysisInfo();
                disconnectDialog.setListener(this);
                FragmentUtils.showDialogFragment(getSupportFragmentManager(), disconnectDialog,
                        AnalysisInfo.class.getName());
                return;
            }
        } else if (id == R.id.connect_google_fit_button) {
            boolean otherTrackerConnected = LocalUtils.getInstance()
                    .isAnyActivityTrackerConnected();
            // If another tracker is linked, a dialog is shown and the goal screen is not opened,
            // so pendingConnect stays false.
            if (otherTrackerConnected) {
                ConnectedTrackersDialog connectedTrackersDialog = new ConnectedTrackersDialog();
                FragmentUtils.showDialogFragment(getSupportFragmentManager(),
                        connectedTrackersDialog, ConnectedTrackersDialog.class.getName());
                return;
            }
            // else launch step goal activity to get goal info, and come back to connect google fit
            pendingConnect = true;
            EditStepsGoalActivity.startForResult(this, REQUEST_SYNC_STEPS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProgressEvent progressEvent) {
        // Once the activity is finishing, events are ignored so no dialog is shown on a dead
        // window.
        if (ObvivioUtils.isFinished(this)) {
            return;
        }
        if (progressEvent.showProgress) {
            startProgressDialog(getString(R.string.please_wait),
                    getString(R.string.saving_fit_preference),
                    true);
            return;
        }
        dismissProgressDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the grant check, so a denied or missing GrantState ends this
        // connect attempt.
        if (pendingConnect) {
            pendingConnect = false;
            GrantState grantState = EventBusHelper.getInstance(GrantState.class);
            if (grantState != null && grantState.isGranted()) {
                connectFit();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, and the buttons are refreshed from
        // LocalUtils on every start.
        EventBusHelper.register(this);
        updateConnectionViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any exception while dismissing is logged so that the EventBus unregister below still
        // runs.
        try {
            if (disconnectDialog != null && disconnectDialog.isVisible()) {
                disconnectDialog.dismiss();
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        EventBusHelper.unregister(this);
    }

    private void revertFitSwitch(boolean isChecked, DialogInterface dialog,
                                 int which) {
        // Removing the listener first stops the reverted value from opening the confirm dialog
        // again.
        googleFitSwitch.setOnCheckedChangeListener(null);
        googleFitSwitch.setChecked(!isChecked);
        googleFitSwitch.setOnCheckedChangeListener(googleFitToggleListener);
    }

    private void inflateOtherActivities() {
        // One request is queued per OTHER_ACTIVITIES key, and each carries its own listener
        // holding that key; the rows are added in onInflateFinished, not here.
        AsyncLayoutInflater layoutInflater = new AsyncLayoutInflater(this);
        Set<String> keys = GoogleFitUtils.OTHER_ACTIVITIES.keySet();
        for (String key : keys) {
            layoutInflater
                    .inflate(R.layout.content_google_fit_more_activities,
                            otherActivitiesContainer,
                            new OtherActivityToggleListener(key));
        }
    }

    private void updateConnectionViews() {
        // Example: when connected, only Disconnect shows, with the "disconnect" label. When not
        // connected, Disconnect is hidden and Connect shows "connect_cap".
        boolean connected = LocalUtils.getInstance().isGoogleFitConnected();
        if (connected) {
            disconnectButton.setText(R.string.disconnect);
            disconnectButton.setVisibility(View.VISIBLE);
            connectButton.setVisibility(View.GONE);
        } else {
            disconnectButton.setText(R.string.button_label);
            disconnectButton.setVisibility(View.GONE);
            connectButton.setText(R.string.connect_cap);
            connectButton.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DisconnectedEvent disconnectedEvent) {
        if (ObvivioUtils.isFinished(this)) {
            return;
        }
        // Switches to the layout with Disconnect visible and Connect hidden, then closes any
        // progress dialog.
        connectButton.setVisibility(View.GONE);
        disconnectButton.setVisibility(View.VISIBLE);
        disconnectButton.setText(R.string.disconnect);
        dismissProgressDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GrantState state) {
        if (ObvivioUtils.isFinished(this)) {
            return;
        }
        // Acts only while a connect started from this screen is still pending, and clears it so
        // onResume will not connect a second time.
        if (!pendingConnect) {
            return;
        }
        pendingConnect = false;
        if (state.isGranted()) {
            connectFit();
        }
    }

    @Override
    public void disconnectPedometer() {
        // A progress dialog covers the server call. Both the error path and the HTTP-error path
        // close it and leave the local Fit state unchanged.
        startProgressDialog(getString(R.string.please_wait), getString(R.string.disconnecting_gfit), true);
        User.disconnectConnectedPedometer()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ErrorAwareObserver<Response<com.google.gson.JsonElement>>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        if (ObvivioUtils.isFinished(GoogleFitConnectActivity.this)) {
                            return;
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(@NonNull Response<com.google.gson.JsonElement> response) {
                        if (ObvivioUtils.isFinished(GoogleFitConnectActivity.this)) {
                            return;
                        }
                        dismissProgressDialog();
                        // A non-2xx response shows the parsed error and returns before resetFitUi,
                        // so the local state still says connected.
                        if (!response.isSuccessful()) {
                            ErrorResponse errorResponse = ApiErrorUtils.parseErrorBody(response);
                            ApiErrorUtils.showErrorDetails(response, errorResponse);
                            return;
                        }

                        resetFitUi();
                    }
                });
    }

    /**
     * Static, so the inflate callback holds no reference to the activity.
     */
    private static class OtherActivityToggleListener
            implements AsyncLayoutInflater.OnInflateFinishedListener {
        private final String activityName;
        private final String settingKey;
        private final GoogleFitPreference settings;

        OtherActivityToggleListener(String activityName) {
            this.activityName = activityName;
            // The map key is shown as the row title, and its value is the preference key that
            // stores the row's flag.
            this.settingKey = GoogleFitUtils.OTHER_ACTIVITIES.get(activityName);
            this.settings = GoogleFitPreference.getInstance();
        }

        private void saveToggle(CompoundButton button, boolean checked) {
            settings.setActivityEnabled(settingKey, checked);
        }

        @Override
        public void onInflateFinished(@NonNull View view,
                                      int resid, @Nullable ViewGroup parent) {
            // If there is no parent, the inflated view is not attached and the row is not shown.
            if (parent == null) {
                return;
            }
            parent.addView(view);
            TextView titleTv = view.findViewById(R.id.title_tv);
            SwitchCompat toggle = view.findViewById(R.id.activity_toggle);
            titleTv.setText(activityName);
            // When no value has been stored, the per-activity default from GoogleFitUtils is used.
            toggle.setChecked(settings.isActivityEnabled(settingKey,
                    GoogleFitUtils.getDefaultEnabledValueForActivity(settingKey)));
            // The listener is attached after setChecked, so the initial value is not saved back to
            // preferences.
            toggle.setOnCheckedChangeListener(this::saveToggle);
        }
    }
}
