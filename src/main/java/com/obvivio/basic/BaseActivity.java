/*
 * Base for the app's activities. onCreate sets up an edge-to-edge window, restores the permission
 * requester from saved state, inflates the default layout and pads it for the system bars, handles
 * the launching intent's extras, and sends a signed-out user to login. The protected flags steer
 * that setup, so a subclass must set them before super.onCreate runs. Location and camera requests
 * go through permissionsHelper, and onRequestPermissionsResult and onActivityResult turn each
 * outcome into a posted event chosen by request code. Each lifecycle callback logs a metric, and
 * the logout receiver is live only between onResume and onPause.
 */
package com.obvivio.basic;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.obvivio.base.BaseApplication;
import com.obvivio.base.PermissionRequester;
import com.obvivio.basic.activities.PermissionsRationaleActivity;
import com.obvivio.base.utils.AppPreferences;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.base.utils.MetricTracker;
import com.obvivio.base.utils.NotificationUtils2;
import com.obvivio.base.utils.XMetricCategory;
import com.obvivio.basic.utils.AFUtils;
import com.obvivio.basic.utils.AnalyticsUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.utils.UIUtils;

import io.reactivex.disposables.CompositeDisposable;
import app.schedule.CameraPermissionEvent;
import app.schedule.GrantState;
import app.schedule.LocationPermissionEvent;
import permissions.LocationPermissionHost;
import app.receiver.LogoutReceiver;
import viewutils.CallbackRegistry;
import app.navigation3.AuthGate;
import com.obvivio.base.helpers.DialogDismisser;

public abstract class BaseActivity extends AppCompatActivity implements LocationPermissionHost {

    /**
     * Fine and coarse location, requested by checkAndAskForPermission under code 24344 or 24347.
     */
    private static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Location plus activity recognition, used only by requestLocationPermissions on API 29 and
     * up, where ACTIVITY_RECOGNITION is a runtime permission.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static final String[] locationAndActivityPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION
    };

    private static final String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA
    };
    /**
     * Simple name of the runtime class, so each subclass logs under its own name; it is passed to
     * logBundle in onCreate.
     */
    public final String logTag = getClass().getSimpleName();
    /**
     * Restored from saved state in onCreate and replaced whenever a request needs different
     * permissions or a different code. It holds the force-rationale and rationale-on-denial flags
     * that the result handlers read, and it is null-checked before use.
     */
    protected PermissionRequester permissionsHelper;
    /**
     * These five flags choose which sides get system-bar padding; they are read only when
     * edge-to-edge is on and onCreate set the default layout itself.
     */
    protected boolean applyStatusBarPadding = true;
    protected boolean applyNavigationBarPadding = true;
    protected boolean applyLeftPadding = false;
    protected boolean applyRightPadding = false;
    protected boolean applyCutoutPadding = true;
    /**
     * When false, onCreate leaves the window fitting the system bars and skips both the icon
     * appearance and the padding.
     */
    protected boolean edgeToEdgeEnabled = true;
    /**
     * True requests the light-bar appearance, which draws dark icons over a light background; this
     * is ignored when insetsControllerDisabled is set.
     */
    protected boolean lightStatusBarIcons = true;
    protected boolean lightNavigationBarIcons = true;
    /**
     * Leaves the icon appearance as the theme sets it, while edge-to-edge and padding still apply.
     */
    protected boolean insetsControllerDisabled = false;
    /**
     * What onCreate does for the screen: set the default layout, find its views
     * (onContentViewReady) and read the intent's extras (extractArguments). All on unless a
     * screen does one itself.
     */
    protected boolean autoSetContentView = true;
    /**
     * Takes effect only when autoSetContentView is on and getDefaultLayout returns something other
     * than 0.
     */
    protected boolean autoFindViews = true;
    /**
     * Takes effect only when the intent carries extras; with none, extractArguments is not called.
     */
    protected boolean autoExtractArguments = true;
    /**
     * Whether to show a toast if this activity requests a specific set of permissions but
     * they are not granted.
     */
    protected boolean showToastOnDenial = true;
    /**
     * If this activity supports showing a rationale screen to the user when they deny location
     * permission.
     */
    protected boolean rationaleEnabled = true;
    /**
     * Passed to PermissionsRationaleActivity.start when a location denial opens the rationale
     * screen.
     */
    protected boolean rationaleShownOnce = false;
    /**
     * The one progress dialog this screen owns; it is cleared after a dismiss, so the next
     * startProgressDialog builds a new one.
     */
    private ProgressDialog progressDialog;
    /**
     * Created when the first dialog is tracked; onDestroy dismisses its dialogs only if it exists.
     */
    private DialogDismisser dialogDismisser;
    /**
     * Cleared in onStop, which keeps it usable for later subscriptions, and handed to
     * CallbackRegistry.dispose in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Registered for the logout broadcast in onResume and unregistered in onPause, so it hears
     * logouts only while the screen is in the foreground.
     */
    LogoutReceiver logoutListener = new LogoutReceiver();

    /**
     * Reads the profile from the app singleton on each call instead of caching it.
     */
    public Profile getProfile() {
        return ObvivioApp.getInstance().getProfile();
    }

    private DialogDismisser getDialogDismisser() {
        if (dialogDismisser == null) {
            dialogDismisser = new DialogDismisser();
        }
        return dialogDismisser;
    }

    /**
     * Layout applied in onCreate; returning 0 skips setContentView, onContentViewReady and the
     * system-bar padding.
     */
    protected abstract int getDefaultLayout();

    /**
     * Called right after setContentView when autoFindViews is on; an override that does not call
     * super also skips initViews.
     */
    protected void onContentViewReady() {
        initViews();
    }

    /**
     * Finds and sets up the screen's views, once its default layout is in place.
     */
    protected void initViews() {
    }

    public void setStatusBarColor2(@ColorInt int color) {
        getWindow().setStatusBarColor(color);
    }

    /**
     * Resolves the resource to a color for this context's theme and delegates to
     * setStatusBarColor2.
     */
    public void setStatusBarColorRes(@ColorRes int colorRes) {
        setStatusBarColor2(ContextCompat.getColor(this, colorRes));
    }

    /**
     * Receives the launching intent's extras, which are never null here, because onCreate calls
     * this only after checking that they exist and that autoExtractArguments is on.
     */
    protected abstract void extractArguments(Bundle bundle);

    /**
     * Tracked dialogs are dismissed together in onDestroy, so a screen does not have to close them
     * itself.
     */
    public void addToDialogDismisser(@Nullable Dialog dialog) {
        getDialogDismisser().track(dialog);
    }

    /**
     * Public entry point for location requests; it always uses code 24344, whose denial path can
     * open the rationale screen or the app settings.
     */
    @Override
    public void checkAndAskForPermission(boolean forceRationalePrompt, boolean showToastOnDenial, boolean showRationaleOnDenial) {
        checkAndAskForPermission(forceRationalePrompt, showToastOnDenial, showRationaleOnDenial, 24344);
    }

    /**
     * Only the basic build sends the user id and email to AFUtils, and only for a signed-in
     * profile; any Throwable is logged, so a failure here cannot stop onCreate.
     */
    private void setAnalyticsProperties() {
        try {
            if (BaseUtils.isBasicApk()) {
                AppPreferences profile = ObvivioApp.getInstance().getProfile();
                if (profile == null || !profile.isSignedIn()) {
                    return;
                }

                AFUtils.INSTANCE.setProperties(profile.getUserId(), profile.getEmail());
            }
        } catch (Throwable e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Only a dialog that is showing gets dismissed and cleared; one that exists but is hidden
     * stays referenced and is reshown by startProgressDialog. A failed dismiss is ignored, so the
     * reference is still cleared.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {
                }
                progressDialog = null;
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * The content frame under the decor view, which receives the system-bar padding.
     */
    protected View getRootView() {
        return getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /**
     * Code 23433 marks a return from another screen during the location flow. A cancel posts a
     * denial event and may show a toast. RESULT_OK rechecks location with the requester's stored
     * flags; for example, it posts LocationPermissionEvent(true, false) at once if access is now
     * granted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 23433 -> {
                if (resultCode == RESULT_CANCELED) {
                    new LocationPermissionEvent(false, true).post();

                    if (showToastOnDenial) {
                        showPermissionsToast();
                    }
                } else if (resultCode == RESULT_OK) {
                    boolean shouldShowRequestPermissionRationale =
                            permissionsHelper != null && permissionsHelper.isForceRationalePrompt();
                    checkAndAskForPermission(
                            shouldShowRequestPermissionRationale,
                            showToastOnDenial,
                            permissionsHelper != null && permissionsHelper.isShowRationaleOnDenial()
                    );
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String action = "Base#" + getClass().getSimpleName() + "#onCreate";
        String tag = MetricTracker.buildActionNameStatic(action);
        super.onCreate(savedInstanceState);

        // Lets content draw behind the status and navigation bars; the padding step after
        // setContentView keeps the views clear of them.
        if (edgeToEdgeEnabled) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            // setNavigationBarContrastEnforced exists only from API 29, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getWindow().setNavigationBarContrastEnforced(false);
            }
            if (!insetsControllerDisabled) {
                WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
                controller.setAppearanceLightStatusBars(lightStatusBarIcons);
                controller.setAppearanceLightNavigationBars(lightNavigationBarIcons);
            }
        }

        // Rebuilds the requester with its flags after recreation, so a permission result delivered
        // to the new instance still finds them.
        permissionsHelper = PermissionRequester.fromBundle(this, savedInstanceState);

        setAnalyticsProperties();
        int layout = getDefaultLayout();
        // Needs both a nonzero layout and autoSetContentView; otherwise the subclass sets its own
        // content and gets no automatic padding.
        if (layout != 0 && autoSetContentView) {
            setContentView(layout);
            if (autoFindViews) {
                onContentViewReady();
            }

            if (edgeToEdgeEnabled) {
                UIUtils.applySystemBarsPadding(getRootView(),
                        applyStatusBarPadding, applyNavigationBarPadding,
                        applyLeftPadding, applyRightPadding,
                        applyCutoutPadding,
                        0f, 0f, 0f, 0f);
            }
        }

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // A notification_id of 0 means the screen was not opened from a notification; a
            // non-sticky notification is removed once its screen opens, and a sticky one stays.
            int id = b.getInt("notification_id", 0);
            boolean isSticky = DeepLinkUtils.getBooleanFromDeepLink(b, "is_sticky", false);

            if (id != 0 && !isSticky) {
                NotificationUtils2.removeNotificationAndSummaryIfNecessary(NotificationManagerCompat.from(this), id);
            }
            ObvivioUtils.logBundle(logTag, b);
            AnalyticsUtils.fetchSourceFromBundle(b);
            if (autoExtractArguments) {
                extractArguments(b);
            }
        }

        // Redirect a signed-out user unless this screen may be used while signed out
        if (!ObvivioApp.getInstance().getProfile().isSignedIn()) {
            // Screens on AuthGate's exclusion list stay usable while signed out; any other screen
            // starts the login screen and shows a toast.
            if (!AuthGate.isExcludedFromSignIn(this, getClass().getName())) {
                Intent i = AuthGate.createLoginIntent();
                startActivity(i);
                ObvivioUtils.showToast(R.string.signedOutToast);
            }
        }

        MetricTracker.logMetric(tag, action, XMetricCategory.ONCREATE);
    }

    @Override
    protected void onDestroy() {
        String action = "Base#" + getClass().getSimpleName() + "#onDestroy";
        String tag = MetricTracker.buildActionNameStatic(action);
        // Tracked dialogs and the progress dialog are closed before super.onDestroy, so none of
        // them outlives the activity's window.
        if (dialogDismisser != null) {
            dialogDismisser.dismissAll();
        }
        CallbackRegistry.dispose(disposables);
        dismissProgressDialog();
        super.onDestroy();
        ObvivioUtils.dismissApiAvailabilityErrorDialog();
        MetricTracker.logMetric(tag, action, XMetricCategory.ONDESTROY);
    }

    @Override
    protected void onPause() {
        String action = "Base#" + getClass().getSimpleName() + "#onPause";
        String tag = MetricTracker.buildActionNameStatic(action);
        super.onPause();
        BaseApplication.onActivityPaused();
        // Matches the registration in onResume, so each pause undoes exactly one register.
        AuthGate.unregisterFromBroadcast(this, logoutListener);
        MetricTracker.logMetric(tag, action, XMetricCategory.ONPAUSE);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Without a requester there are no stored flags to act on, so only the superclass sees the
        // result.
        if (permissionsHelper == null) {
            return;
        }

        // The requester records the grant results first, so hasPermissions below reflects this
        // answer.
        permissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Location request: a denial leads to the rationale screen, to app settings with a
            // toast, or otherwise straight to a denial event.
            case 24344 -> {
                if (permissionsHelper.hasPermissions()) {
                    new LocationPermissionEvent(true, false).post();
                } else if (!rationaleEnabled) {
                    new LocationPermissionEvent(false, true).post();
                } else {
                    if (permissionsHelper.isShowRationaleOnDenial()) {
                        PermissionsRationaleActivity.start(this, rationaleShownOnce);
                    } else if (permissionsHelper.isForceRationalePrompt()) {
                        showPermissionsToast();
                        ObvivioUtils.startInstalledAppDetailsActivity(this);
                    } else {
                        new LocationPermissionEvent(false, true).post();
                    }
                }
            }

            // Code 24347 comes from requestLocationPermissions; a denial posts GrantState(false)
            // and may show a toast, with no rationale screen and no redirect to settings.
            case 24347 -> {
                if (permissionsHelper.hasPermissions()) {
                    new GrantState(true).post();
                } else {
                    new GrantState(false).post();
                    if (showToastOnDenial) {
                        showPermissionsToast();
                    }
                }
            }

            // Camera results show a toast on every denial, whatever showToastOnDenial is set to.
            case 24346 -> {
                if (permissionsHelper.hasPermissions()) {
                    new CameraPermissionEvent(true).post();
                } else {
                    permissionsHelper.showDeniedToast();
                    new CameraPermissionEvent(false).post();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        String action = "Base#" + getClass().getSimpleName() + "#onResume";
        String tag = MetricTracker.buildActionNameStatic(action);
        super.onResume();
        BaseApplication.onActivityResumed();
        // Registered here and unregistered in onPause, so a logout broadcast reaches only a screen
        // in the foreground.
        AuthGate.registerToBroadcast(this, logoutListener, "com.obvivio.LOGOUT");
        MetricTracker.logMetric(tag, action, XMetricCategory.ONRESUME);
    }

    /**
     * Saves the requester's state so that onCreate's fromBundle can restore it; only
     * ExceptionInInitializerError is caught and logged, and any other error still propagates.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        try {
            super.onSaveInstanceState(outState);

            if (permissionsHelper != null) {
                permissionsHelper.saveState(outState);
            }
        } catch (ExceptionInInitializerError e) {
            CrashReporter.logException(e);
        }
    }

    @Override
    protected void onStart() {
        String action = "Base#" + getClass().getSimpleName() + "#onStart";
        String tag = MetricTracker.buildActionNameStatic(action);
        super.onStart();
        MetricTracker.logMetric(tag, action, XMetricCategory.ONSTART);
    }

    @Override
    protected void onStop() {
        String action = "Base#" + getClass().getSimpleName() + "#onStop";
        String tag = MetricTracker.buildActionNameStatic(action);
        // Clearing before super.onStop ends this screen's subscriptions while it is hidden, and
        // leaves the container open for new ones after the next start.
        disposables.clear();
        super.onStop();
        MetricTracker.logMetric(tag, action, XMetricCategory.ONSTOP);
    }

    /**
     * Show a toast to the user informing them that they denied a permission.
     */
    public void showPermissionsToast() {
        if (permissionsHelper != null) {
            permissionsHelper.showDeniedToast();
        }
    }

    /**
     * Below API 29 this falls back to fine and coarse location under code 24347, asking for the
     * rationale on denial. From API 29 it also requests activity recognition and always forces the
     * rationale prompt. In both cases, if everything is already granted, GrantState(true) is
     * posted without a request.
     */
    public void requestLocationPermissions(boolean forceRationalePrompt,
                                           boolean showToastOnDenial) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            checkAndAskForPermission(forceRationalePrompt, showToastOnDenial, true, 24347);
            return;
        }

        this.showToastOnDenial = showToastOnDenial;

        // The requester is kept only if hasSamePermissions accepts this set; otherwise a new one
        // is built, and the old flags are lost.
        if (permissionsHelper == null || !permissionsHelper.hasSamePermissions(locationAndActivityPermissions)) {
            permissionsHelper = new PermissionRequester(
                    this, null, locationAndActivityPermissions, 24347
            );
        }
        permissionsHelper.setForceRationalePrompt(true);

        if (permissionsHelper.hasPermissions()) {
            new GrantState(true).post();
        } else {
            permissionsHelper.request();
        }
    }

    private void checkAndAskForPermission(
            boolean forceRationalePrompt, boolean showToastOnDenial,
            boolean showRationaleOnDenial, int reqCode) {
        // Each location check turns the rationale path back on and stores the toast choice that
        // the result handlers read later.
        rationaleEnabled = true;
        this.showToastOnDenial = showToastOnDenial;

        // Reuse needs the same permissions and the same request code, so switching between 24344
        // and 24347 builds a new requester.
        if (permissionsHelper == null || !permissionsHelper.hasSameRequest(locationPermissions, reqCode)) {
            permissionsHelper = new PermissionRequester(
                    this, null, locationPermissions, reqCode
            );
        }
        permissionsHelper.setForceRationalePrompt(forceRationalePrompt);
        permissionsHelper.setShowRationaleOnDenial(showRationaleOnDenial);

        // When access is already held, the event for that code is posted at once; otherwise the
        // system request runs and the outcome arrives in onRequestPermissionsResult.
        if (permissionsHelper.hasPermissions() && reqCode == 24347) {
            new GrantState(true).post();
        } else if (permissionsHelper.hasPermissions() && reqCode == 24344) {
            new LocationPermissionEvent(true, false).post();
        } else {
            permissionsHelper.request();
        }
    }

    /**
     * The first call builds and shows the dialog. Later calls keep it, update its title, message
     * and cancelability on the UI thread, and reshow it if it was hidden.
     */
    public void startProgressDialog(String title, String message, boolean cancelable) {
        try {
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(this, title, message, true, cancelable);
            } else {
                // runOnUiThread runs the update immediately when already on the UI thread, and
                // otherwise posts it.
                runOnUiThread(() -> updateProgressDialog(title, message, cancelable));
            }

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * Expects progressDialog to exist; if it was dismissed and cleared before a posted update
     * runs, the resulting NullPointerException is caught and logged.
     */
    private void updateProgressDialog(String title, String message, boolean cancelable) {
        try {
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(cancelable);
        } catch (Throwable e) {
            CrashReporter.logException(e);
        }
    }
}
