/*
 * Base activity that connects the app to Google Fit through Google Sign-In. It checks whether the
 * stored account is signed in and holds the Fitness permissions. It runs the sign-in flow (request
 * 9001) and the permission flow (request 6654), and records the connection when they succeed.
 * onActivityResult feeds both results back into the flow: a successful sign-in leads to
 * requestFitPermissions and then onFitConnected. resetGoogleFitAccount disables Fit, signs out,
 * and then restarts sign-in with connectPending set. Subclasses react through onFitSyncResult and
 * onFitConnectionChanged, which do nothing here.
 */
package com.obvivio.basic.activities;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.tasks.Task;
import com.obvivio.auth.AuthObviVioUtils;
import com.obvivio.base.utils.BaseAlertManager;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.BaseActivityV3;
import com.obvivio.basic.StringRes2;
import com.obvivio.basic.events.GoogleFitConnectedEvent;
import com.obvivio.basic.events.GoogleFitSyncEvent;
import com.obvivio.basic.persistence.GoogleFitPreference;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.GoogleFitUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.LocalUtils;

public abstract class ApiClientActivity extends BaseActivityV3 {

    /**
     * Holds the stored account name and the dismissal flag that needsFitReauth, onActivityResult
     * and onStart read and write.
     */
    public final GoogleFitPreference googleFitPreference = GoogleFitPreference.getInstance();
    /**
     * Set to true only after a reset's sign-out succeeds. onFitConnected passes it on and then
     * clears it, so only the first connection after a reset reports true.
     */
    public boolean connectPending = false;

    /**
     * Failure listener for disableFit during a reset. It tags the logged event with the step
     * "disableFit" to tell it apart from a sign-out failure.
     */
    public static void reportFitResetFailure(@NonNull Exception e) {
        ObvivioUtils.showToast(StringRes2.gfit_reset_failed);
        CrashReporter.log(e);
        BaseAlertManager.logEventWithState("GfitResetFailure", "disableFit", e.getMessage());
    }

    /**
     * Both connection flags are stored before the height/weight sync and the connected event run.
     */
    public final void onFitConnected() {
        GoogleFitPreference.getInstance().setStepsConnected(true).applyChanges();
        LocalUtils.getInstance().setGoogleFitConnectionStatus(true);
        GoogleFitUtils.checkAndSyncHeightWeight();
        GoogleFitConnectedEvent.postConnected();
        onFitConnectionChanged(connectPending);
        // Cleared after the callback so a later, ordinary connection reports false.
        connectPending = false;
    }

    /**
     * The sync event is posted before the permission check. If the account lacks the Fitness
     * options, the permission prompt runs under 6654 and onActivityResult finishes the flow;
     * otherwise the connection completes at once.
     */
    public final void requestFitPermissions(GoogleSignInAccount googleSignInAccount) {
        new GoogleFitSyncEvent(true).postConnected();
        FitnessOptions fitnessOptions = GoogleFitUtils.buildFitnessOptions();
        if (!GoogleSignIn.hasPermissions(googleSignInAccount, fitnessOptions)) {
            GoogleSignIn.requestPermissions(
                    this,
                    6654,
                    googleSignInAccount,
                    fitnessOptions
            );
        } else {
            onFitConnected();
        }
    }

    public boolean ensureFitAccess(boolean requestAccessIfUnavailable) {
        return ensureFitAccessWithPrompt(requestAccessIfUnavailable, true);
    }

    /**
     * Returns true while access is still missing and false once it is ready. For example, granted
     * permissions and a matching account with Fitness permissions give false. With
     * requestAccessIfUnavailable false, the method only reports and starts no flow.
     */
    public boolean ensureFitAccessWithPrompt(boolean requestAccessIfUnavailable, boolean showConsent) {
        if (!GoogleFitUtils.isGFitPermissionsGranted(this)) {
            if(requestAccessIfUnavailable) {
                requestLocationPermissions(false, showConsent);
            }

            return true;
        } else if (needsFitReauth()) {
            if(requestAccessIfUnavailable) {
                startFitSignIn();
            }

            return true;
        }
        return false;
    }

    /**
     * When no reauth is needed, the matching account goes to requestFitPermissions, which finds
     * the permissions present and calls onFitConnected. Otherwise the sign-in intent starts under
     * 9001 for the stored account name.
     */
    public void startFitSignIn() {
        if (!needsFitReauth()) {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            requestFitPermissions(account);
        } else {
            Intent signInIntent = ObvivioUtils.createGoogleClientForGfit(this, googleFitPreference.getAccountName()).getSignInIntent();
            startActivityForResult(signInIntent, 9001);
        }
    }

    public void onFitSyncResult(boolean success) {

    }

    public void onFitConnectionChanged(boolean forcedConnectionAfterRefresh) {

    }

    /**
     * With an account, Fit is disabled first and sign-out follows on success; without one,
     * sign-out runs directly. Exceptions thrown while setting this up are logged and shown as a
     * generic error toast.
     */
    public void resetGoogleFitAccount() {
        BaseAlertManager.logEvent("GfitAccountReset");
        try {
            ObvivioUtils.showToast(getString(StringRes2.gfit_resetting_account));
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            // The client is built before the null check so both branches sign out the same client;
            // with no account, the email passed is null.
            GoogleSignInClient googleClient = ObvivioUtils.createGoogleClientForGfit(this, account != null ? account.getEmail() : null);
            if (account != null) {
                Fitness.getConfigClient(this, account).disableFit()
                        .addOnSuccessListener(aVoid -> handleSignOutSuccess(googleClient, aVoid))
                        .addOnFailureListener(ApiClientActivity::reportFitResetFailure);
            } else {
                signOutGoogleClient(googleClient);
            }
        } catch (Exception e) {
            CrashReporter.log(e);
            ObvivioUtils.showErrorToast();
        }
    }

    public final void handleSignOutSuccess(GoogleSignInClient googleClient, Void aVoid) {
        signOutGoogleClient(googleClient);
    }

    public final void signOutGoogleClient(@NonNull GoogleSignInClient googleSignInClient) {
        AuthObviVioUtils.doGoogleLogout(this, googleSignInClient, this::handleSignOutResult);
    }

    /**
     * On success, the reconnect is flagged as forced and sign-in starts again.
     */
    public final void handleSignOutResult(Task<Void> task) {
        if (task.isSuccessful()) {
            connectPending = true;
            startFitSignIn();
        } else {
            ObvivioUtils.showToast(StringRes2.gfit_reset_failed);
            Throwable throwable = task.getException();
            // getException may be null, so a fallback keeps the log and the event message from
            // reading a null Throwable.
            if (throwable == null) {
                throwable = new Exception("googleSignInClient signout failed: unknown reason");
            }
            CrashReporter.log(throwable);
            BaseAlertManager.logEventWithState("GfitResetFailure", "doGoogleLogout", throwable.getMessage());
        }
    }

    /**
     * Reauth is needed when there is no signed-in account, no stored name, or a stored name that
     * differs from account.getEmail(). It is also needed when that account lacks the Fitness
     * permissions.
     */
    public boolean needsFitReauth() {
        String previousSignedInUserName = googleFitPreference.getAccountName();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        boolean notSignedIn;
        // The comparison is exact and case-sensitive. A stored "A@x" against an email "a@x"
        // therefore counts as needing reauth.
        if (account != null && previousSignedInUserName != null && previousSignedInUserName.equals(account.getEmail())) {
            notSignedIn = !GoogleSignIn.hasPermissions(
                    account,
                    GoogleFitUtils.buildFitnessOptions());
        } else {
            notSignedIn = true;
        }
        return notSignedIn;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // For the permission result, OK completes the connection and CANCELED records the
        // dismissal. Any other result code does nothing.
        if (requestCode == 6654) {
            if (resultCode == RESULT_OK) {
                onFitConnected();
            } else if (resultCode == RESULT_CANCELED) {
                googleFitPreference.setGfitDialogDismissedByUser(true).applyChanges();
                // A dismissed prompt is reported as onFitSyncResult(true).
                onFitSyncResult(true);
            }
        } else if (requestCode == 9001) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.

            if (resultCode == RESULT_CANCELED) {
                // A cancelled sign-in is handled the same way as a dismissed permission prompt.
                googleFitPreference.setGfitDialogDismissedByUser(true).applyChanges();
                onFitSyncResult(true);
            } else {
                try {
                    // Every result other than CANCELED is parsed here; getResult throws
                    // ApiException when sign-in failed.
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    if (account == null) {
                        CrashReporter.log(new Exception("GoogleSignInAccount is null"));
                        onFitSyncResult(false);
                        return;
                    }

                    String gfitEmail =
                            account.getEmail();
                    // Storing the email makes later needsFitReauth checks match this account; the
                    // dismissal flag is cleared because the user went through with sign-in.
                    googleFitPreference.setGfitDialogDismissedByUser(false).setAccountName(gfitEmail).applyChanges();
                    CleverTapUtils.sendDebugEvent("gfit_username", gfitEmail);
                    requestFitPermissions(account);
                } catch (ApiException e) {
                    CrashReporter.log(e);
                    // The ApiException status code indicates the detailed failure reason.
                    onFitSyncResult(false);
                }
            }
        } else {
            // Request codes other than 6654 and 9001 go to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reconnects when Fit is marked connected and permissions are granted. It is skipped only
        // when reauth is needed and the user dismissed a prompt earlier. For example, a matching
        // permitted account runs startFitSignIn and reaches onFitConnected on every start.
        if (LocalUtils.getInstance().isGoogleFitConnected() && GoogleFitUtils.isGFitPermissionsGranted(this)) {
            if (!needsFitReauth() || !googleFitPreference.isGfitDialogDismissedByUser()) {
                // Start connection flow once again in case google fit permission is granted
                startFitSignIn();
            }
        }
    }
}
