/*
 * Abstract activity that all screens extend to share startup, permission, dialog and lifecycle
 * handling. onCreate restores the permission helper, sets the layout, consumes notification and
 * analytics extras, hands extras to the subclass and sends signed-out users to login. Location,
 * image, push and fitness permission requests funnel through one PermissionRequester held in
 * permissionHelper, and outcomes are broadcast as events from onRequestPermissionsResult and
 * onActivityResult. Each lifecycle callback is wrapped in a named trace, disposables are cleared
 * on stop and disposed on destroy, and a logout receiver is registered only while the activity is
 * resumed.
 */
package com.obvivio.basic;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.obvivio.base.PermissionRequester;
import com.obvivio.basic.activities.PermissionsRationaleActivity;
import com.obvivio.base.events.GfitPermissionsEvent;
import com.obvivio.base.events.ImagePermissionEvent;
import com.obvivio.base.events.PermissionChangedEvent;
import com.obvivio.base.events.PermissionDeniedEvent;
import com.obvivio.base.extensions.DisposableExtensions;
import app.navigation3.AuthGate;
import com.obvivio.base.utils.ApplicationWrapperHolder;
import com.obvivio.base.helpers.DialogDismisser;
import com.obvivio.base.interfaces.PermissionCallbacks;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.BaseIntentUtils;
import com.obvivio.base.utils.BaseNotificationUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.NewRelicUtils;
import com.obvivio.base.utils.AppPreferences;
import com.obvivio.base.utils.XMetricCategory;
import app.receiver.LogoutReceiver;
import com.obvivio.basic.utils.AFUtils;
import com.obvivio.basic.utils.AnalyticsUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.Profile;

import io.reactivex.disposables.CompositeDisposable;

@SuppressWarnings("squid:MaximumInheritanceDepth")
public abstract class BaseActivityV3 extends AppCompatActivity implements PermissionCallbacks {

  /**
   * Permission set that requestPermissionsInternal uses for every request code it is given.
   */
  public static final String[] LOCATION_PERMISSIONS_LEGACY =
      new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

  /**
   * Adds activity recognition to the location pair; requestLocationPermissions asks for this set
   * on Q and later.
   */
  @RequiresApi(Build.VERSION_CODES.Q)
  public static final String[] LOCATION_PERMISSIONS_Q =
      new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                     Manifest.permission.ACTIVITY_RECOGNITION };

  public static final String[] STORAGE_PERMISSIONS_LEGACY = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE };

  @RequiresApi(Build.VERSION_CODES.TIRAMISU)
  public static final String[] MEDIA_IMAGE_PERMISSIONS = new String[] { Manifest.permission.READ_MEDIA_IMAGES };

  /**
   * Chosen once when the class loads: the media-image permission on Tiramisu and later,
   * read-external-storage before that.
   */
  public static final String[] STORAGE_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
      ? MEDIA_IMAGE_PERMISSIONS
      : STORAGE_PERMISSIONS_LEGACY;

  public static final String[] CAMERA_PERMISSIONS = new String[] { Manifest.permission.CAMERA };
  /**
   * Passed as the tag when the incoming extras bundle is logged in onCreate.
   */
  public final String className = getClass().getSimpleName();
  /**
   * Restored from saved state in onCreate, replaced whenever a request needs different permissions
   * or a different request code, and written back in onSaveInstanceState; it can be null, so
   * callers check first.
   */
  public PermissionRequester permissionHelper;
  public ProgressDialog progressDialog;
  public DialogDismisser dialogDismisser;
  /**
   * Set by both request methods and read in onActivityResult to decide whether a cancelled result
   * also cancels the permission flow.
   */
  public boolean dismissOnCancel = true;
  /**
   * requestPermissionsInternal resets this to true; when false, a location denial posts a denied
   * event instead of opening the rationale screen.
   */
  public boolean rationaleEnabled = true;
  public boolean showSettingsOnDenied = false;
  /**
   * Cleared in onStop so it can accept new work after a restart, and disposed for good in
   * onDestroy.
   */
  public final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Registered in onResume and unregistered in onPause, so it only receives the logout broadcast
   * while the activity is resumed.
   */
  public LogoutReceiver logoutReceiver = new LogoutReceiver();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Trace names take the form "Base#<simple class name>#onCreate", and the trace spans the whole
    // method.
    String traceName = "Base#" + getClass().getSimpleName() + "#onCreate";
    String traceId = NewRelicUtils.NewRelicTracer.startTrace(traceName);

    super.onCreate(savedInstanceState);
    // Restored before anything else can start a request, so a permission flow already in progress
    // survives recreation.
    permissionHelper = PermissionRequester.fromBundle(this, savedInstanceState);

    syncAnalyticsUser();

    // Returning 0 skips setContentView, and onContentViewSet then never runs.
    int layout = getLayoutResId();
    if (layout != 0) {
      setContentView(layout);
      onContentViewSet();
    }

    Bundle bundle = getIntent().getExtras();

    if (bundle != null) {
      // 0 means the activity was not opened from a notification, so nothing is removed.
      int id = bundle.getInt("notification_id", 0);
      boolean isSticky = BaseIntentUtils.getBooleanFromDeepLink(bundle, "is_sticky", false);
      // Never remove the notification if notification is sticky
      if (id != 0 && !isSticky) {
        BaseNotificationUtils.removeNotificationAndSummaryIfNecessary(NotificationManagerCompat.from(this), id);
      }
      ObvivioUtils.logBundle(className, bundle);

      AnalyticsUtils.fetchSourceFromBundle(bundle);

      // Runs only when extras exist, after the content view is set, so subclasses can bind views
      // from them.
      handleIntentExtras(bundle);
    }

    // The activity is not finished here; the login screen is started on top of it and a toast is
    // shown.
    if (!(ObvivioApp.getInstance().getProfile().isSignedIn())
        && !AuthGate.isExcludedFromSignIn(this, getClass().getName())) {
      // redirecting user to landing page if not signed in
      startActivity(AuthGate.createLoginIntent());
      ObvivioUtils.showToast(R.string.signInRequired);
    }

    NewRelicUtils.NewRelicTracer.endTrace(traceId, traceName, XMetricCategory.ONCREATE);
  }

  public void onContentViewSet() {
  }

  /**
   * Runs only on the basic APK; any Throwable is logged so that an analytics failure cannot break
   * onCreate.
   */
  @SuppressWarnings("deprecation")
  private void syncAnalyticsUser() {
    try {
      if (!BaseUtils.isBasicApk()) {
        return;
      }
      final AppPreferences userSession = ObvivioApp.getInstance().getProfile();
      if (userSession != null && userSession.isSignedIn()) {
        AFUtils.INSTANCE.setProperties(userSession.getUserId(), userSession.getEmail());
      }
    } catch (Throwable throwable) {
      CrashReporter.logException(throwable);
    }
  }

  /**
   * Called from onCreate with the non-null intent extras, after the layout is set.
   */
  public abstract void handleIntentExtras(Bundle bundle);

  /**
   * Return a layout resource, or 0 to set the content some other way.
   */
  public abstract int getLayoutResId();

  public Profile getProfile() {
    return ObvivioApp.getInstance().getProfile();
  }

  public View getContentView() {
    return getWindow().getDecorView().findViewById(android.R.id.content);
  }

  /**
   * Requires progressDialog to be non-null; showProgressDialog only calls it after a dialog
   * exists.
   */
  public final void updateProgressDialog(String title, String message, boolean cancellable) {
    progressDialog.setTitle(title);
    progressDialog.setMessage(message);
    progressDialog.setCancelable(cancellable);
  }

  /**
   * The first call creates and shows an indeterminate dialog; later calls update its text on the
   * UI thread and show it again if it was hidden. Failures are logged, not thrown.
   */
  public void showProgressDialog(final String title, final String message, final boolean cancellable) {
    try {
      if (progressDialog == null) {
        progressDialog = ProgressDialog.show(this, title, message, true, cancellable);
      } else {
        runOnUiThread(() -> updateProgressDialog(title, message, cancellable));
      }

      if (!progressDialog.isShowing()) {
        progressDialog.show();
      }
    } catch (Exception e) {
      CrashReporter.logException(e);
    }
  }

  /**
   * Only registers the dialog with the dismisser; it is closed when onDestroy calls dismissAll.
   */
  public void dismissDialog(Dialog dialog) {
    getDialogDismisser().track(dialog);
  }

  /**
   * The reference is dropped only when the dialog was showing; a hidden dialog is kept and reused
   * by the next showProgressDialog. Errors from dismiss itself are ignored.
   */
  public void dismissProgressDialog() {
    try {
      if (progressDialog != null && progressDialog.isShowing()) {
        try {
          progressDialog.dismiss();
        } catch (Exception e) {

        }

        progressDialog = null;
      }
    } catch (Exception e) {
      CrashReporter.logException(e);
    }
  }

  /**
   * Created on first use; onDestroy checks the field directly so it never creates one just to
   * dismiss nothing.
   */
  public final DialogDismisser getDialogDismisser() {
    if (dialogDismisser == null) {
      dialogDismisser = new DialogDismisser();
    }

    return dialogDismisser;
  }

  public void setStatusBarColorValue(int color) {
    getWindow().setStatusBarColor(color);
  }

  public void setStatusBarColorRes(@ColorRes int colorId) {
    setStatusBarColorValue(ContextCompat.getColor(this, colorId));
  }

  public void cancelPermissionFlow() {
    if (permissionHelper != null) {
      permissionHelper.cancel();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Cancel posts a denied event and, when dismissOnCancel is set, ends the flow; OK asks again
    // for location with code 24344, reusing the helper's current rationale flags, or false when
    // there is no helper.
    if (requestCode == 23433) {
      if (resultCode == RESULT_CANCELED) {
        new PermissionDeniedEvent(false, true).post();
        if (dismissOnCancel) {
          cancelPermissionFlow();
        }
      } else if (resultCode == RESULT_OK) {
        boolean isShow = (permissionHelper != null && permissionHelper.isForceRationalePrompt());
        requestLocationPermission(isShow, dismissOnCancel,
            permissionHelper != null && permissionHelper.isShowRationaleOnDenial());
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Without a helper no request is in flight, so the result is ignored.
    if (permissionHelper == null) {
      return;
    }
    // The helper processes the result first, so the hasPermissions checks below see the new grant
    // state.
    permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);

    switch (requestCode) {
      case 24344: // location
        // The branches are checked in order: granted posts PermissionDeniedEvent(true, false);
        // rationale disabled posts a denial; rationale-on-denial opens the rationale screen; a
        // forced prompt cancels and opens the app's settings page; otherwise a denial is posted.
        if (permissionHelper.hasPermissions()) {
          new PermissionDeniedEvent(true, false).post();
        } else if (!rationaleEnabled) {// Don't show rationale screen if disabled
          new PermissionDeniedEvent(false, true).post();
        } else if (permissionHelper.isShowRationaleOnDenial()) {
          PermissionsRationaleActivity.start(this, showSettingsOnDenied);
        } else if (permissionHelper.isForceRationalePrompt()) {
          cancelPermissionFlow();
          ObvivioUtils.startInstalledAppDetailsActivity(this);
        } else {
          new PermissionDeniedEvent(false, true).post();
        }

        break;

      case 24345: // push notifications
        if (permissionHelper.hasPermissions()) {
          new PermissionChangedEvent(true, false).post();
        } else {
          permissionHelper.cancel();
        }
        break;

      case 24346: // images
        if (permissionHelper.hasPermissions()) {
          new ImagePermissionEvent(true).post();
        } else {
          permissionHelper.cancel();
          new ImagePermissionEvent(false).post();
        }
        break;
      // Both requestLocationPermissions and requestPermissionsInternal use 24347, so results from
      // either arrive here.
      case 24347: // Google Fit
        if (permissionHelper.hasPermissions()) {
          new GfitPermissionsEvent(true).unregister();
        } else {
          new GfitPermissionsEvent(false).unregister();
          cancelPermissionFlow();
        }
        break;
    }
  }

  @Override
  public void onDestroy() {
    String traceName = "Base#" + getClass().getSimpleName() + "#onDestroy";
    String traceId = NewRelicUtils.NewRelicTracer.startTrace(traceName);

    // Dialogs and subscriptions are released before super.onDestroy so nothing outlives the
    // window.
    if (dialogDismisser != null) {
      dialogDismisser.dismissAll();
    }

    DisposableExtensions.dispose(disposables);

    // Also drops the progress dialog reference when it is showing.
    dismissProgressDialog();

    super.onDestroy();

    ObvivioUtils.dismissApiAvailabilityErrorDialog();

    NewRelicUtils.NewRelicTracer.endTrace(traceId, traceName, XMetricCategory.ONDESTROY);
  }

  @Override
  public void onPause() {
    String traceName = "Base#" + getClass().getSimpleName() + "#onPause";
    String traceId = NewRelicUtils.NewRelicTracer.startTrace(traceName);

    super.onPause();
    ApplicationWrapperHolder.INSTANCE.notifyStart();
    // Pairs with the registration in onResume.
    AuthGate.unregisterFromBroadcast(this, logoutReceiver);
    NewRelicUtils.NewRelicTracer.endTrace(traceId, traceName, XMetricCategory.ONPAUSE);
  }

  @Override
  public void onResume() {
    String traceName = "Base#" + getClass().getSimpleName() + "#onResume";
    String traceId = NewRelicUtils.NewRelicTracer.startTrace(traceName);

    super.onResume();
    ApplicationWrapperHolder.INSTANCE.notifyStop();
    AuthGate.registerToBroadcast(this, logoutReceiver, "com.obvivio.LOGOUT");
    NewRelicUtils.NewRelicTracer.endTrace(traceId, traceName, XMetricCategory.ONRESUME);
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    // Only ExceptionInInitializerError is caught; the helper state saved here is what fromBundle
    // reads in onCreate.
    try {
      super.onSaveInstanceState(outState);
      if (permissionHelper != null) {
        permissionHelper.saveState(outState);
      }
    } catch (ExceptionInInitializerError e) {
      CrashReporter.logException(e);
    }
  }

  @Override
  public void onStart() {
    String traceName = "Base#" + getClass().getSimpleName() + "#onStart";
    String traceId = NewRelicUtils.NewRelicTracer.startTrace(traceName);

    super.onStart();

    NewRelicUtils.NewRelicTracer.endTrace(traceId, traceName, XMetricCategory.ONSTART);
  }

  @Override
  public void onStop() {
    String traceName = "Base#" + getClass().getSimpleName() + "#onStop";
    String traceId = NewRelicUtils.NewRelicTracer.startTrace(traceName);

    // clear rather than dispose, so the same composite can be used again after onStart.
    disposables.clear();

    super.onStop();

    NewRelicUtils.NewRelicTracer.endTrace(traceId, traceName, XMetricCategory.ONSTOP);
  }

  /**
   * Before Q this delegates with the legacy pair, code 24347 and settings-on-denial on. On Q and
   * later it asks for the three-permission set with the rationale prompt forced; rationaleEnabled
   * is left as it was.
   */
  public void requestLocationPermissions(boolean isShowRationaleEnabled, boolean dismissDialogOnCancel) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      requestPermissionsInternal(isShowRationaleEnabled, dismissDialogOnCancel, true, 24347);
      return;
    }

    dismissOnCancel = dismissDialogOnCancel;
    // If permission helper is undef
    // or If permission helper's permissions are different
    // then reinitialize permission helper
    if (permissionHelper == null || !permissionHelper.hasSamePermissions(LOCATION_PERMISSIONS_Q)) {
      permissionHelper = new PermissionRequester(this, null, LOCATION_PERMISSIONS_Q, 24347);
    }

    permissionHelper.setForceRationalePrompt(true);
    if (permissionHelper.hasPermissions()) {
      new GfitPermissionsEvent(true).unregister();
    } else {
      permissionHelper.request();
    }
  }

  @Override
  public void requestLocationPermission(boolean isShowRationaleEnabled, boolean dismissDialogOnCancel,
      boolean showSettingsOnDenied) {
    requestPermissionsInternal(
        isShowRationaleEnabled, dismissDialogOnCancel, showSettingsOnDenied, 24344);
  }

  /**
   * Shared by location and fitness requests; only the request code tells the result apart in
   * onRequestPermissionsResult.
   */
  private void requestPermissionsInternal(boolean isShowRationaleEnabled, boolean dismissDialogOnCancel,
      boolean showSettingsOnDenied, int requestCode) {
    rationaleEnabled = true;
    dismissOnCancel = dismissDialogOnCancel;
    // If permission helper is undef
    // or If permission helper's request code is different
    // then reinitialize permission helper
    if (permissionHelper == null || !permissionHelper.hasSameRequest(LOCATION_PERMISSIONS_LEGACY, requestCode)) {
      permissionHelper = new PermissionRequester(this, null, LOCATION_PERMISSIONS_LEGACY, requestCode);
    }

    permissionHelper.setForceRationalePrompt(isShowRationaleEnabled);
    permissionHelper.setShowRationaleOnDenial(showSettingsOnDenied);

    // Already granted: 24347 posts the fitness event, 24344 posts the granted event; anything else
    // shows the system request.
    if (permissionHelper.hasPermissions() && requestCode == 24347) {
      new GfitPermissionsEvent(true).unregister();
    } else if (permissionHelper.hasPermissions() && requestCode == 24344) {
      new PermissionDeniedEvent(true, false).post();
    } else {
      permissionHelper.request();
    }
  }

}
