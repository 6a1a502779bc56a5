/*
 * Hosts the alarm-permission screen and reports its outcome to the caller as an activity result.
 * Callers start it through the companion helpers, which pack a cancel-toast flag and a
 * PermissionScreenType into the intent. onCreate reads the type, passes it to the activity-scoped
 * PermissionScreenTracker, inflates the layout and then observes three of the tracker's streams. A
 * skip ends with RESULT_CANCELED and an optional toast, and a grant event ends with RESULT_OK or,
 * when denied, result code 10. Enable-CTA clicks are only recorded for analytics.
 */
package com.obvivio.permission.alarm.presentation.activity

import analytics.AlarmPermissionAnalytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.permission.common.utils.PermissionScreenType
import com.obvivio.basic.R
import app.permission2.PermissionScreenTracker

class AlarmPermissionObActivity : FragmentActivity() {

    /**
     * Scoped to this activity, so a fragment in it that uses activityViewModels gets this same
     * tracker instance.
     */
    private val viewModel: PermissionScreenTracker by viewModels()

    companion object {
        private const val EXTRA_SHOW_CANCEL_TOAST = "show_cancel_toast"
        private const val EXTRA_TYPE = "type"
        // Differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell a denial
        // apart from a skip or a back press.
        private const val RESULT_ALARM_PERMISSION_SKIPPED = 10

        @JvmStatic
        fun launch(
            context: Context,
            launcher: ActivityResultLauncher<Intent>,
            showCancelToast: Boolean = true,
            type: PermissionScreenType = PermissionScreenType.ONBOARDING
        ) {
            // The outcome reaches the caller through the launcher's registered result callback.
            launcher.launch(createIntent(context, showCancelToast, type))
        }

        fun createIntent(
            context: Context,
            showCancelToast: Boolean,
            type: PermissionScreenType
        ): Intent {
            return Intent(context, AlarmPermissionObActivity::class.java).apply {
                putExtra(EXTRA_SHOW_CANCEL_TOAST, showCancelToast)
                // The type is stored as a Serializable and read back in onCreate with
                // getSerializable.
                putExtra(EXTRA_TYPE, type)
            }
        }
    }

    override fun onBackPressed() {
        // The default back handling finishes without a result being set, so the caller receives
        // RESULT_CANCELED.
        super.onBackPressed()
        AlarmPermissionAnalytics.trackCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // With edge-to-edge enabled, this removes the system contrast scrim behind the
            // navigation bar on API 29 and above.
            window.isNavigationBarContrastEnforced = false
        }

        // API 33 and above uses the type-checked overload, while older versions cast. Missing
        // extras or a value of another type fall back to ONBOARDING.
        val type = intent.extras?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(EXTRA_TYPE, PermissionScreenType::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(EXTRA_TYPE) as? PermissionScreenType
            }
        } ?: PermissionScreenType.ONBOARDING
        viewModel.trackScreen(type)

        setContentView(R.layout.activityAlarmPermissionOb)

        viewModel.skipClicks.observe(this) {
            AlarmPermissionAnalytics.trackCancel()
            // The fallback to true applies only when the extras bundle is null. If extras exist
            // without this key, getBoolean returns false and no toast is shown.
            val showCancelToast = intent.extras
                ?.getBoolean(EXTRA_SHOW_CANCEL_TOAST)
                ?: true
            finishWithCancelToast(showCancelToast)
        }
        // When granted is true the caller gets RESULT_OK. When it is false the caller gets code
        // 10.
        viewModel.grantResultEvents.observeEvents(this) { granted ->
            if (granted) {
                AlarmPermissionAnalytics.trackGranted()
                finishWithSuccess()
            } else {
                AlarmPermissionAnalytics.trackDenied()
                finishSkipped()
            }
        }
        viewModel.enableCtaClicks.observe(this) {
            AlarmPermissionAnalytics.trackPermissionCheck()
        }

        AlarmPermissionAnalytics.trackScreenShown()
    }

    private fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun finishSkipped() {
        setResult(RESULT_ALARM_PERMISSION_SKIPPED)
        finish()
    }

    private fun finishWithCancelToast(showCancelToast: Boolean) {
        if (showCancelToast) {
            // The format string is filled with the localized permission name.
            val toastMessage = getString(
                com.obvivio.basic.R.string.cancelToastFormat,
                getString(R.string.permissionName)
            )
            try {
                val toast = Toast.makeText(
                    this@AlarmPermissionObActivity,
                    toastMessage,
                    Toast.LENGTH_LONG
                )
                toast.show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (t: Exception) {
                // A failure while creating or showing the toast is reported and does not stop the
                // RESULT_CANCELED finish below.
                CrashReporter.recordException(t, true)
            }
        }

        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
