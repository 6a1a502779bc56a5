/*
 * Connects Google Fit for its subclasses in two activity-result round trips. The first is a Google
 * sign-in intent (RC_SIGN_IN) that stores the chosen account name. The second is a Fit permission
 * request (GOOGLE_SIGN_IN), skipped when the account already has the permissions. Either path ends
 * in applyGoogleFitConnected, which marks steps as connected in both preference stores, syncs
 * height and weight, refreshes components and calls the onGoogleFitSaved hook. resetGoogleFit
 * disables Fit for the current account, signs out and restarts the flow with fitResetPending set,
 * and onStart re-runs the flow when Fit is marked connected.
 */
package com.obvivio.basic.activities;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import events.AppColors;
import events.ComponentBase;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.tasks.Task;
import com.obvivio.auth.AuthUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.basic.R;
import com.obvivio.basic.persistence.GoogleFitPreference;
import com.obvivio.basic.utils.GoogleFitUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.LocalUtils;

public abstract class GoogleFitBaseActivity extends com.obvivio.basic.BaseActivity {
    /**
     * Request code for the Fit permission request in connectGoogleFit; RC_SIGN_IN is used for the
     * sign-in intent. onActivityResult routes on these two codes and passes any other code to
     * super.
     */
    private static final int GOOGLE_SIGN_IN = 6654;
    private static final int RC_SIGN_IN = 9001;

    private final GoogleFitPreference appPreferences = GoogleFitPreference.getInstance();
    /**
     * Set only after a successful sign-out in the reset flow. applyGoogleFitConnected passes it to
     * onGoogleFitSaved and then clears it, so only one save reports afterReset as true.
     */
    private boolean fitResetPending = false;

    /**
     * Both stores are marked connected before the sync, refresh and hook run. The reset flag is
     * cleared only after the hook has seen it.
     */
    private void applyGoogleFitConnected() {
        GoogleFitPreference.getInstance().setStepsConnected(true).applyChanges();
        LocalUtils.getInstance().setGoogleFitConnectionStatus(true);
        GoogleFitUtils.checkAndSyncHeightWeight();
        ComponentBase.refresh();
        onGoogleFitSaved(fitResetPending);
        fitResetPending = false;
    }

    private void connectGoogleFit(GoogleSignInAccount googleSignInAccount) {
        new AppColors(true).apply();
        FitnessOptions fitnessOptions = GoogleFitUtils.buildFitnessOptions();
        // If the permissions are already granted, the flow finishes here. Otherwise the result
        // arrives in onActivityResult under GOOGLE_SIGN_IN.
        if (GoogleSignIn.hasPermissions(googleSignInAccount, fitnessOptions)) {
            applyGoogleFitConnected();
        } else {
            GoogleSignIn.requestPermissions(
                    this,
                    GOOGLE_SIGN_IN,
                    googleSignInAccount, fitnessOptions
            );
        }
    }

    /**
     * Success restarts the connect flow with fitResetPending set. Failure shows a toast, logs the
     * exception and records the failed step as doGoogleLogout.
     */
    private void onGoogleSignOutComplete(Task<Void> task){
        if (task.isSuccessful()) {
            fitResetPending = true;
            startGoogleFitConnect();
        } else {
            ObvivioUtils.showToast(R.string.reset_failed_msg);
            Throwable t = task.getException();
            // A failed task may carry no exception, so a new exception with a fixed message keeps
            // the crash log and getMessage() from getting null.
            if (t == null) {
                t = new Exception("googleSignInClient signout failed: unknown reason");
            }
            CrashReporter.logException(t);
            EventLogger.logEventWithState("GfitResetFailure", "doGoogleLogout", t.getMessage());
        }
    }

    private void onDisableFitSuccess(GoogleSignInClient googleSignInClient, Void ignored){
        signOutGoogle(googleSignInClient);
    }

    private void signOutGoogle(@NonNull GoogleSignInClient googleSignInClient){
        AuthUtils.doGoogleLogout(this, googleSignInClient, this::onGoogleSignOutComplete);
    }

    /**
     * Always lets the check start the missing flows and show messages. A true result still means
     * Google Fit is not ready, since those flows finish later.
     */
    public boolean ensureGoogleFitConnected(boolean autoCreateAccount) {
        return checkGoogleFitConnected(autoCreateAccount, true);
    }

    /**
     * Checks the Google Fit permissions and the signed-in Google account.
     *
     * @param autoCreateAccount starts the permission request or the connect flow if {@code true}.
     * @param showMessage       passed on to the permission request
     * @return {@code true} if permissions are missing or the account has to be connected again,
     * {@code false} if Google Fit is ready
     * @see #requestLocationPermissions(boolean, boolean)
     */
    public boolean checkGoogleFitConnected(boolean autoCreateAccount, boolean showMessage) {
        // Permissions are checked before the account. With both missing, only the permission
        // request starts, and the account check waits for a later call.
        if (!GoogleFitUtils.isGFitPermissionsGranted(this)) {
            if (autoCreateAccount)
                requestLocationPermissions(false, showMessage);
            return true;
        }

        // On Permission Granted
        if (isGoogleFitAccountInvalid()) {
            if (autoCreateAccount)
                startGoogleFitConnect();
            return true;
        }

        return false;
    }

    /**
     * A valid account already holds the Fit permissions, so connectGoogleFit applies the
     * connection at once. Otherwise the sign-in intent opens for the stored account name.
     */
    public void startGoogleFitConnect() {
        if (!isGoogleFitAccountInvalid()) {
            connectGoogleFit(GoogleSignIn.getLastSignedInAccount(this));
        } else {
            GoogleSignInClient mGoogleSignInClientForGFit = ObvivioUtils
                    .createGoogleClientForGfit(this, appPreferences.getAccountName());
            Intent googleSignInIntent;
            googleSignInIntent = mGoogleSignInClientForGFit.getSignInIntent();
            startActivityForResult(googleSignInIntent, RC_SIGN_IN);
        }
    }

    /**
     * Empty hook for subclasses. afterReset is true only for the first save after resetGoogleFit
     * signed the user out.
     */
    public void onGoogleFitSaved(boolean afterReset) {

    }

    /**
     * Called when the Google Fit sign-in or permission flow ends without connecting.
     *
     * @param dismissed is {@code true} if the user cancelled the flow.
     */
    public void onGoogleFitConnectResult(boolean dismissed) {

    }

    /**
     * With a signed-in account, Fit is disabled first, and sign-out runs only if that succeeds;
     * without one, sign-out runs directly. The catch covers only the synchronous setup, because
     * disableFit failures arrive in the failure listener.
     */
    public void resetGoogleFit() {
        EventLogger.logEvent("GfitAccountReset");
        try {
            ObvivioUtils.showToast(getString(R.string.reset_account_msg));
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            String accountName = account != null ? account.getEmail() : null;
            GoogleSignInClient googleSignInClient = ObvivioUtils
                    .createGoogleClientForGfit(this, accountName);
            if (null != account) {
                Fitness.getConfigClient(this, account)
                        .disableFit()
                        .addOnSuccessListener(v -> onDisableFitSuccess(googleSignInClient, v))
                        .addOnFailureListener(e -> {
                            ObvivioUtils.showToast(R.string.reset_failed_msg);
                            CrashReporter.logException(e);
                            EventLogger.logEventWithState("GfitResetFailure", "disableFit", e.getMessage());
                        });
            } else {
                signOutGoogle(googleSignInClient);
            }

        } catch (Exception e) {
            CrashReporter.logException(e);
            ObvivioUtils.showErrorToast();
        }
    }

    // True when the stored account is missing, differs from the signed-in one or lacks Fit permissions
    public boolean isGoogleFitAccountInvalid() {
        String accountName = appPreferences.getAccountName();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);

        // A null stored name or no signed-in account makes equal false, so the method returns true
        // without checking permissions. Only matching names let the permission check decide.
        boolean equal = accountName != null
                && (null != account)
                && accountName.equals(account.getEmail());

        if (equal) {
            FitnessOptions options = GoogleFitUtils.buildFitnessOptions();
            return !GoogleSignIn
                    .hasPermissions(account, options);
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Result codes other than OK and CANCELED match neither branch and change nothing.
        if (requestCode == GOOGLE_SIGN_IN) {
            if (resultCode == Activity.RESULT_OK) {
                applyGoogleFitConnected();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                appPreferences.setGfitDialogDismissedByUser(true).applyChanges();
                onGoogleFitConnectResult(true);
            }
        } else if (requestCode == RC_SIGN_IN) {
            if (resultCode == Activity.RESULT_CANCELED) {
                //user dismissed happens at native Google Fit sign in dialog
                appPreferences.setGfitDialogDismissedByUser(true).applyChanges();
                onGoogleFitConnectResult(true);
            } else {
                try {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    GoogleSignInAccount googleSignInAccount = task.getResult(ApiException.class);

                    // getResult throws ApiException for a failed sign-in, which is handled below.
                    // A null account is logged and reported as not dismissed, like other failures.
                    if (null == googleSignInAccount) {
                        CrashReporter.logException(new Exception("GoogleSignInAccount is null"));
                        onGoogleFitConnectResult(false);
                        return;
                    }

                    // The account name is saved and the dismissed flag cleared before
                    // connectGoogleFit, so later isGoogleFitAccountInvalid calls compare against
                    // this account.
                    String personEmail = googleSignInAccount.getEmail();
                    appPreferences
                            .setGfitDialogDismissedByUser(false)
                            .setAccountName(personEmail)
                            .applyChanges();
                    connectGoogleFit(googleSignInAccount);
                } catch (ApiException e) {
                    CrashReporter.logException(e);
                    onGoogleFitConnectResult(false);
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (LocalUtils.getInstance().isGoogleFitConnected() &&
                GoogleFitUtils.isGFitPermissionsGranted(this)) {
            boolean isAccountInvalid = isGoogleFitAccountInvalid();
            boolean isDialogDismissed = appPreferences.isGfitDialogDismissedByUser();
            // If the account is valid, it also has the permissions, so each start reaches
            // applyGoogleFitConnected and onGoogleFitSaved(false). If the account is invalid and
            // the dialog was not dismissed, sign-in opens. If the account is invalid after the
            // user cancelled, nothing happens.
            if (!isAccountInvalid || !isDialogDismissed) {
                startGoogleFitConnect();
            }
        }
    }
}
