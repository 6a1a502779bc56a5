package com.obvivio.base

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import android.Manifest
import app.navigation3.AuthGate
import app.schedule.CameraPermissionEvent
import app.schedule.LocationPermissionEvent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.obvivio.basic.R
import com.obvivio.base.helpers.DialogDismisser
import com.obvivio.base.utils.AppPreferences
import com.obvivio.base.utils.ApplicationWrapperHolder
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.MetricTracker
import com.obvivio.base.utils.NotificationWrapperHolder
import com.obvivio.base.utils.UserProfileHolder
import com.obvivio.base.utils.XMetricCategory
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import viewutils.applyEdgeToEdgeInsets

/** The request code of Play services' error dialog, as ObvivioUtils.checkPlayServices uses. */
private const val PLAY_SERVICES_REQUEST = 9000

/**
 * Base for the view screens of the app: sets the default layout (when there is one), draws edge to
 * edge when the subclass opts in, clears the notification that opened it, hands the intent extras
 * to [extractArguments], sends a signed-out user to the login screen, owns the progress dialog and
 * the dialogs to dismiss on destroy, and logs a metric for each lifecycle step.
 */
abstract class BaseActivity : AppCompatActivity() {

    /** The signed-in user's profile, as the app keeps it. */
    val baseProfile: AppPreferences
        get() = BaseApplication.getInstance().getProfile()

    /**
     * Layout set in onCreate; 0 means the subclass sets its own content view.
     */
    protected open val defaultLayout: Int
        get() = 0

    /** Set to `true` to draw behind the system bars and pad the root view by their insets. */
    protected open val optInForEdgeToEdge: Boolean = false
    protected open val applyTopInset: Boolean = false
    protected open val applyBottomInset: Boolean = false
    protected open val applyStartInset: Boolean = false
    protected open val applyEndInset: Boolean = false

    /** Whether the root view stops the insets from reaching its children. */
    protected open val consumeInsets: Boolean = true

    /** `true` gives dark status bar icons (light background), `false` light ones. */
    protected open val isLightStatusBars: Boolean = true

    /** `true` gives dark navigation bar icons (light background), `false` light ones. */
    protected open val isLightNavBars: Boolean = true

    /** Returns the root view ([android.R.id.content]) of this activity's window. */
    protected val rootView: View
        get() = window.decorView.findViewById(android.R.id.content)

    /**
     * Screens that need a signed-in user set this: a user signed out while the screen stood in the
     * back stack is sent to the login screen when it comes back.
     */
    protected var checkLoginState: Boolean = false

    /** Screens that offer the in-app update set this; the screen runs the update check itself. */
    protected var checkAppUpdate: Boolean = false

    /** Screens that need Google Play services set this; they are checked each time it resumes. */
    protected var checkPlayServices: Boolean = false

    private var progressDialog: ProgressDialog? = null
    private var dialogDismisser: DialogDismisser? = null

    /**
     * Called with the intent extras, only when the launching intent carries some.
     */
    protected open fun extractArguments(arguments: Bundle) {}

    private var disposer: CompositeDisposable? = null

    /**
     * Keeps a subscription until the screen is destroyed, when it is disposed with the others.
     */
    fun addToDisposer(disposable: Disposable) {
        val bag = disposer ?: CompositeDisposable().also { disposer = it }
        bag.add(disposable)
    }

    /** Colours the status bar with the colour resource [colorRes]. */
    fun changeStatusBarColor(@ColorRes colorRes: Int) {
        window.statusBarColor = ContextCompat.getColor(this, colorRes)
    }

    /**
     * Keeps [dialog] so it is dismissed when this screen is destroyed; the caller shows it itself.
     */
    fun showDialog(dialog: Dialog) {
        addToDialogDismisser(dialog)
    }

    fun addToDialogDismisser(dialog: Dialog?) {
        if (dialogDismisser == null) {
            dialogDismisser = DialogDismisser()
        }
        dialogDismisser?.track(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val action = "Base#" + javaClass.simpleName + "#onCreate"
        val tag = MetricTracker.buildActionNameStatic(action)
        super.onCreate(savedInstanceState)

        // Window and bar appearance are set before any content, so the first layout pass already
        // draws behind the system bars.
        if (optInForEdgeToEdge) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.isNavigationBarContrastEnforced = false
            }
            WindowCompat.getInsetsController(window, window.decorView).apply {
                isAppearanceLightStatusBars = isLightStatusBars
                isAppearanceLightNavigationBars = isLightNavBars
            }
        }

        val layout = defaultLayout
        if (layout != 0) {
            setContentView(layout)
            if (optInForEdgeToEdge) {
                rootView.applyEdgeToEdgeInsets(
                    applyTopInset = applyTopInset,
                    applyBottomInset = applyBottomInset,
                    applyStartInset = applyStartInset,
                    applyEndInset = applyEndInset,
                    consumeInsets = consumeInsets
                )
            }
        }

        intent.extras?.let { bundle ->
            // A nonzero id from a notification tap clears that notification unless it is sticky.
            val notificationId = bundle.getInt("notification_id", 0)
            val isSticky = DeepLinkUtils.getBooleanFromDeepLink(bundle, "is_sticky", false)
            if (notificationId != 0 && !isSticky) {
                NotificationWrapperHolder.cancelNotification(this, notificationId)
            }
            extractArguments(bundle)
        }

        // A signed-out user is sent to the login screen unless this screen may be used signed out.
        if (!UserProfileHolder.isProfileReady() && !AuthGate.isExcludedFromSignIn(this, javaClass.name)) {
            startActivity(AuthGate.createLoginIntent())
            try {
                Toast.makeText(this, R.string.signedOutToast, Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
        }

        MetricTracker.logMetric(tag, action, XMetricCategory.ONCREATE)
    }

    override fun onStart() {
        val action = "Base#" + javaClass.simpleName + "#onStart"
        val tag = MetricTracker.buildActionNameStatic(action)
        super.onStart()
        MetricTracker.logMetric(tag, action, XMetricCategory.ONSTART)
    }

    override fun onResume() {
        val action = "Base#" + javaClass.simpleName + "#onResume"
        val tag = MetricTracker.buildActionNameStatic(action)
        super.onResume()
        ApplicationWrapperHolder.notifyStop()
        if (checkLoginState && !UserProfileHolder.isProfileReady() &&
            !AuthGate.isExcludedFromSignIn(this, javaClass.name)
        ) {
            startActivity(AuthGate.createLoginIntent())
            finish()
        }
        if (checkPlayServices) {
            val availability = GoogleApiAvailability.getInstance()
            val result = availability.isGooglePlayServicesAvailable(this)
            if (result != ConnectionResult.SUCCESS && availability.isUserResolvableError(result)) {
                addToDialogDismisser(availability.getErrorDialog(this, result, PLAY_SERVICES_REQUEST)?.also { it.show() })
            }
        }
        MetricTracker.logMetric(tag, action, XMetricCategory.ONRESUME)
    }

    override fun onPause() {
        val action = "Base#" + javaClass.simpleName + "#onPause"
        val tag = MetricTracker.buildActionNameStatic(action)
        super.onPause()
        ApplicationWrapperHolder.notifyStart()
        MetricTracker.logMetric(tag, action, XMetricCategory.ONPAUSE)
    }

    override fun onStop() {
        val action = "Base#" + javaClass.simpleName + "#onStop"
        val tag = MetricTracker.buildActionNameStatic(action)
        super.onStop()
        MetricTracker.logMetric(tag, action, XMetricCategory.ONSTOP)
    }

    override fun onDestroy() {
        val action = "Base#" + javaClass.simpleName + "#onDestroy"
        val tag = MetricTracker.buildActionNameStatic(action)
        // Dialogs are dismissed before super.onDestroy so none outlives the window.
        dialogDismisser?.dismissAll()
        disposer?.dispose()
        dismissProgressDialog()
        super.onDestroy()
        MetricTracker.logMetric(tag, action, XMetricCategory.ONDESTROY)
    }

    /**
     * The first call builds and shows the dialog; later calls update the one that is showing.
     */
    fun startProgressDialog(title: String?, message: String?, cancelable: Boolean) {
        try {
            val dialog = progressDialog
            if (dialog == null) {
                progressDialog = ProgressDialog.show(this, title, message, true, cancelable)
            } else {
                runOnUiThread {
                    try {
                        dialog.setTitle(title)
                        dialog.setMessage(message)
                        dialog.setCancelable(cancelable)
                    } catch (e: Throwable) {
                        CrashReporter.logException(e)
                    }
                }
            }
            progressDialog?.let { if (!it.isShowing) it.show() }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    fun showProgressDialog(title: String?, message: String?, cancelable: Boolean) {
        startProgressDialog(title, message, cancelable)
    }

    /**
     * A failed dismiss still clears the reference, so the next start builds a new dialog.
     */
    fun dismissProgressDialog() {
        try {
            progressDialog?.let {
                if (it.isShowing) {
                    try {
                        it.dismiss()
                    } catch (ignored: Exception) {
                    }
                }
            }
            progressDialog = null
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /** True while the progress dialog is up, so a screen can start one only when none is. */
    fun isProgressDialogShowing(): Boolean = progressDialog?.isShowing == true

    private var locationPermissionRequester: PermissionRequester? = null
    private var showToastOnLocationDenial = false

    /**
     * Asks for the location permissions (request code 24344) and reports the outcome as a
     * LocationPermissionEvent, as com.obvivio.basic.BaseActivity does: granted at once when already
     * held, otherwise after the system dialog answers.
     */
    open fun checkAndAskForPermission(forceRationalePrompt: Boolean, showToastOnDenial: Boolean, showRationaleOnDenial: Boolean) {
        showToastOnLocationDenial = showToastOnDenial
        val requester = locationPermissionRequester
            ?.takeIf { it.hasSameRequest(LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE) }
            ?: PermissionRequester(this, null, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE)
        locationPermissionRequester = requester
        requester.isForceRationalePrompt = forceRationalePrompt
        requester.isShowRationaleOnDenial = showRationaleOnDenial
        if (requester.hasPermissions()) {
            LocationPermissionEvent(true, false).post()
        } else {
            requester.request()
        }
    }

    private var cameraPermissionRequester: PermissionRequester? = null
    private var showToastOnCameraDenial = false

    /**
     * Asks for the camera permission (request code 24346) and reports the outcome as a
     * CameraPermissionEvent: granted at once when already held, otherwise after the system dialog.
     */
    open fun checkAndAskForCameraPermission(showToastOnDenial: Boolean) {
        showToastOnCameraDenial = showToastOnDenial
        val requester = cameraPermissionRequester
            ?: PermissionRequester(this, null, arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST_CODE)
        cameraPermissionRequester = requester
        if (requester.hasPermissions()) {
            CameraPermissionEvent(true).post()
        } else {
            requester.request()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            LOCATION_REQUEST_CODE -> {
                val requester = locationPermissionRequester ?: return
                requester.onRequestPermissionsResult(requestCode, permissions, grantResults)
                if (requester.hasPermissions()) {
                    LocationPermissionEvent(true, false).post()
                } else {
                    if (showToastOnLocationDenial) {
                        requester.showDeniedToast()
                    }
                    LocationPermissionEvent(false, true).post()
                }
            }
            CAMERA_REQUEST_CODE -> {
                val requester = cameraPermissionRequester ?: return
                requester.onRequestPermissionsResult(requestCode, permissions, grantResults)
                val granted = requester.hasPermissions()
                if (!granted && showToastOnCameraDenial) {
                    requester.showDeniedToast()
                }
                CameraPermissionEvent(granted).post()
            }
        }
    }

    private companion object {
        const val LOCATION_REQUEST_CODE = 24344
        const val CAMERA_REQUEST_CODE = 24346
        val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
    }
}
