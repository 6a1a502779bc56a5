/*
 * Hosts the notification permission screen. It reads the requested screen type from the intent and
 * hands it to the view model before inflating the layout. Three view-model streams decide the
 * outcome: a skip event finishes as cancelled, a grant event finishes with RESULT_OK or a custom
 * declined code, and a toggle event only records analytics. Callers start it through Launcher,
 * which packs the cancel-toast flag and the screen type into extras that onCreate and handleBack
 * read back.
 */
package com.obvivio.permission.notifications.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import com.obvivio.base.AppLogger
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.permission.common.utils.PermissionScreenType
import notification.flow.NotificationPermissionTracker
import permission.screens.PermissionScreenController

class NotificationPermissionObActivity : FragmentActivity() {

    private val viewModel: PermissionScreenController by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Uses the typed getSerializable on API 33 and above and the cast form below it. A missing
        // extras bundle or value falls back to ONBOARDING.
        val permissionScreen: PermissionScreenType =
            intent.extras?.let { extras ->
                if (Build.VERSION.SDK_INT >= 33) {
                    extras.getSerializable("type", PermissionScreenType::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extras.getSerializable("type") as? PermissionScreenType
                }
            } ?: PermissionScreenType.ONBOARDING

        viewModel.showScreen(
            screen = permissionScreen
        )

        setContentView(R.layout.activityNotificationPermissionOb)
        viewModel.skipEvents.observe(this) { handleBack() }
        viewModel.grantResultEvents.observe(this) { onPermissionResult(it) }
        viewModel.permissionResultEvents.observe(this) { onToggleChanged(it) }

        NotificationPermissionTracker.trackObScreenShown()
    }

    /**
     * A back press is also tracked as a skip click, but it goes through the default back handling
     * rather than finishWithCancel.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        NotificationPermissionTracker.trackSkipCtaClick()
    }

    private fun finishWithCancel(showCancelToast: Boolean) {
        if (showCancelToast) {
            val message = getString(
                R.string.cancelToastFormat,
                getString(R.string.notificationPermissionLabel)
            )
            try {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()

                // This only logs when called off the main thread; the toast is still attempted
                // either way.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.debug(
                        "debug-toast",
                        "Toast on non UI Thread"
                    )
                }
            } catch (expected: Exception) {
                // Report toast failures instead of crashing.
                CrashReporter.recordException(expected, true)
            }
        }
        // The result is set whether or not the toast succeeded.
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Code 10 lets callers tell a denial apart from RESULT_CANCELED (back or skip) and RESULT_OK.
     */
    private fun finishWithSkip() {
        // Custom result code for a declined permission
        setResult(10)
        finish()
    }

    private fun finishWithSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    private fun handleBack() {
        NotificationPermissionTracker.trackSkipCtaClick()
        val showCancelToast: Boolean =
            this.intent.extras?.getBoolean(EXTRA_SHOW_CANCEL_TOAST) ?: true
        finishWithCancel(showCancelToast)
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            NotificationPermissionTracker.trackPermissionGiven()
            finishWithSuccess()
        } else {
            NotificationPermissionTracker.trackPermissionDenied()
            finishWithSkip()
        }
    }

    /**
     * The checked state is ignored; only the enable click is tracked.
     */
    private fun onToggleChanged(isChecked: Boolean) {
        NotificationPermissionTracker.trackEnableCtaClick()
    }

    companion object Launcher {
        private const val EXTRA_SHOW_CANCEL_TOAST = "show_cancel_toast"

        fun createIntent(
            context: Context,
            showCancelToast: Boolean = true,
            type: PermissionScreenType = PermissionScreenType.ONBOARDING,
        ): Intent {
            val intent: Intent = Intent(context, NotificationPermissionObActivity::class.java)
            // This literal equals EXTRA_SHOW_CANCEL_TOAST, and both keys must match what onCreate
            // and handleBack read.
            intent.putExtra("show_cancel_toast", showCancelToast)
            intent.putExtra("type", type)
            return intent
        }

        /**
         * JvmStatic lets Java call launch without the companion. Java callers must still pass
         * every argument, because no JvmOverloads is present.
         */
        @JvmStatic
        fun launch(
            context: Context,
            launcher: ActivityResultLauncher<Intent>,
            showCancelToast: Boolean = true,
            type: PermissionScreenType = PermissionScreenType.ONBOARDING,
        ) {
            launcher.launch(createIntent(context, showCancelToast, type))
        }
    }
}
