/*
 * Drives a test screen for Health Connect. It observes client status, permission-request results
 * and vitals sync results from two view models and turns each into view changes. A client status
 * of INSTALLED (or null) starts a vitals sync on API 28 and above, while the other statuses redraw
 * the not-connected layout through refreshStatusViews. A successful permission request redraws the
 * views as a permission response, which is the only path that can grow permissionRetryCount and so
 * hide the Grant button. Sync results fill four text views with one line per data point, or show
 * an error toast when the sync failed.
 */
package com.obvivio.integrations.presentation.activity

import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import bindings.Answer
import com.obvivio.integrations.presentation.activity.HealthConnectV2TestingBaseActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.healthconnect.domain.model.HealthConnectStatus
import com.obvivio.integrations.presentation.viewmodel.VitalsHealthConnectViewModel
import analytics.SingleEventObserver
import app.health.model.HealthConnectPermissionStatus
import healthconfig.HealthConnectSyncData

/**
 * Testing Activity for Health Connect V2.
 */
class HealthConnectV2TestingActivity: HealthConnectV2TestingBaseActivity<Answer>() {

    /**
     * Supplies the sync trigger, the vitals permission status and the sync results, and is scoped
     * to this activity by viewModels().
     */
    private val vitalsViewModel: VitalsHealthConnectViewModel by viewModels()

    companion object {
        // Number of empty permission responses after which the Grant button stays hidden; compared
        // against permissionRetryCount.
        private const val MAX_PERMISSION_ATTEMPTS = 2
    }

    /**
     * Counts permission responses that came back with no granted permissions, and is reset to 0
     * once any permission or a connection is seen. It lives only in this activity instance, so it
     * starts at 0 again whenever the activity is recreated.
     */
    private var permissionRetryCount = 0

    override fun inflateBinding(): Answer {
        return Answer.inflate(layoutInflater)
    }

    override fun setupViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.title = getString(R.string.health_connect_testing_title)
        setSupportActionBar(binding.toolbar)

        // Each observer is tied to this activity's lifecycle, so LiveData removes it when the
        // activity is destroyed.
        observeViewModels()
    }

    /**
     * Picks which groups are visible and what the action button says for one status. btnAction's
     * tag keeps the status the button was last drawn for.
     */
    private fun updateViewsForStatus(
        healthConnectStatus: HealthConnectStatus,
        hasSomePermission: Boolean,
        hcPermissionStatus: Set<HealthConnectPermissionStatus>,
        isConnected: Boolean,
        onPermissionStatus: Boolean
    ) {
        binding.btnAction.tag = healthConnectStatus
        when (healthConnectStatus) {
            // These two cases share one layout and differ only in button text: NOT_INSTALLED gets
            // the install label, and the update case gets the update label.
            HealthConnectStatus.INSTALLED_UPDATE_REQUIRED,
            HealthConnectStatus.NOT_INSTALLED -> {
                binding.groupNotConnected?.visibility = View.VISIBLE
                binding.permissionTitle?.visibility = View.GONE
                binding.permissionDescription?.visibility = View.GONE
                binding.healthConnectInfo?.visibility = View.GONE
                binding.groupVitals?.visibility = View.GONE
                binding.btnAction?.visibility = View.VISIBLE

                val resId =
                    if (healthConnectStatus == HealthConnectStatus.NOT_INSTALLED) {
                        R.string.install_health_connect
                    } else {
                        R.string.update_health_connect
                    }
                binding.btnAction.setText(resId)
            }

            HealthConnectStatus.NOT_SUPPORTED -> {
                binding.groupNotConnected?.visibility = View.VISIBLE
                binding.permissionTitle?.visibility = View.GONE
                binding.permissionDescription?.visibility = View.GONE
                binding.healthConnectInfo?.visibility = View.GONE
                binding.groupVitals?.visibility = View.GONE
                binding.btnAction?.visibility = View.VISIBLE
                binding.btnAction.setText(R.string.health_connect_not_supported)
            }

            HealthConnectStatus.SCREEN_LOCK_DISABLED -> {
                binding.groupNotConnected?.visibility = View.VISIBLE
                binding.permissionTitle?.visibility = View.GONE
                binding.permissionDescription?.visibility = View.GONE
                binding.healthConnectInfo?.visibility = View.GONE
                binding.groupVitals?.visibility = View.GONE
                binding.btnAction?.visibility = View.VISIBLE
                binding.btnAction.setText(R.string.enable_screen_lock)
            }

            HealthConnectStatus.INSTALLED -> {
                // Only calls that come from a permission response (onPermissionStatus true) with
                // an empty granted set count as a failed attempt; status-driven redraws pass false
                // and never increment. With a limit of 2, the first empty response makes the count
                // 1 and the button stays visible; the second makes it 2, 2 < 2 is false, and the
                // button is hidden until the count is reset.
                if (onPermissionStatus && hcPermissionStatus.isEmpty()) {
                    permissionRetryCount++
                    val msg = getString(R.string.permission_not_granted)
                    showShortToast { Toast.makeText(this, msg, Toast.LENGTH_SHORT) }
                }

                // Either flag alone switches to the vitals layout and clears the attempt count, so
                // a later denial starts counting again from 0.
                if (hasSomePermission || isConnected) {
                    permissionRetryCount = 0
                    binding.groupNotConnected?.visibility = View.GONE
                    binding.groupVitals?.visibility = View.VISIBLE
                    binding.btnAction?.visibility = View.GONE
                } else {
                    binding.groupNotConnected?.visibility = View.VISIBLE
                    binding.permissionTitle?.visibility = View.VISIBLE
                    binding.permissionDescription?.visibility = View.VISIBLE
                    binding.groupVitals?.visibility = View.GONE
                    binding.btnAction.setText(R.string.grant_permission)
                    // Show the Grant button only while under the attempt limit
                    binding.btnAction?.visibility =
                        if (permissionRetryCount < MAX_PERMISSION_ATTEMPTS) View.VISIBLE else View.GONE
                }
            }

        }
    }

    /**
     * Reads status, permission and connection state from healthConnectViewModel() at call time,
     * and forwards whether the call came from a permission response.
     */
    private fun refreshStatusViews(onPermissionStatus: Boolean) {
        updateViewsForStatus(
            healthConnectViewModel().currentStatus,
            healthConnectViewModel().isAllPermissionsGranted(),
            healthConnectViewModel().grantedPermissions,
            healthConnectViewModel().isConnected(),
            onPermissionStatus
        )
    }

    /**
     * Hooks four LiveData streams to handlers. Permission results alone are wrapped in
     * SingleEventObserver.
     */
    private fun observeViewModels() {
        // Observe status changes
        healthConnectViewModel().statusData.observe(this) { status ->
            onClientStatusChanged(this, status)
        }

        // The vitals permission status is only logged and changes no views.
        vitalsViewModel.status.observe(this) { status ->
            onVitalsPermissionStatusChanged(status)
        }

        // Observe one-time permission request results
        healthConnectViewModel().permissionRequestState().observe(this, SingleEventObserver { result ->
            onPermissionRequestState(this, result)
        })

        // Observe vitals data results
        vitalsViewModel.syncHealthConnectResult.observe(this) { syncData ->
            displayVitalsData(this, syncData)
        }
    }

    // ──────────────────────────────────────────────────────────────────
    // State change handlers
    // ──────────────────────────────────────────────────────────────────

    private fun onClientStatusChanged(activity: HealthConnectV2TestingActivity, status: HealthConnectStatus?) {
        IxtevoLogger.debug("hc-debug", "Client status: $status")
        // These states only redraw views; they do not start a sync.
        when (status) {
            HealthConnectStatus.NOT_INSTALLED, HealthConnectStatus.NOT_SUPPORTED,
            HealthConnectStatus.INSTALLED_UPDATE_REQUIRED, HealthConnectStatus.SCREEN_LOCK_DISABLED ->
                refreshStatusViews(false)

            // A null status is treated like INSTALLED and starts a sync. Views for INSTALLED are
            // drawn later, after a successful permission request.
            null, HealthConnectStatus.INSTALLED -> {
                // startSync runs only on API 28 (P) and above. Older devices get a not-supported
                // toast and no view change.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    vitalsViewModel.startSync(lifecycle)
                } else {
                    var stringRes = R.string.health_connect_not_supported
                    showShortToast { Toast.makeText(activity, stringRes, Toast.LENGTH_SHORT) }
                }
            }
        }
    }

    private fun onVitalsPermissionStatusChanged(state: UiState<*>) {
        IxtevoLogger.debug("hc-debug", "Vitals permission status: $state")
    }

    private fun onPermissionRequestState(activity: HealthConnectV2TestingActivity, result: UiState<*>) {
        // Loading opens a progress dialog with an empty title, and both Error and Success dismiss
        // it.
        if (result is UiState.Loading) {
            activity.startProgressDialog(
                "", activity.getString(com.obvivio.base.StringIds.please_wait), false
            )
        } else if (result is UiState.Error) {
            activity.dismissProgressDialog()
            activity.showShortToast {
                Toast.makeText(activity, StringResourceIds.something_went_wrong, Toast.LENGTH_SHORT)
            }
        } else if (result is UiState.Success) {
            activity.dismissProgressDialog()
            // Views are redrawn as a permission response only when the vitals view model reports a
            // successful status. Otherwise the dialog closes and the layout stays as it was.
            if (activity.vitalsViewModel.hasSuccessfulStatus()) {
                activity.refreshStatusViews(true)
            }
        }
    }

    /**
     * Each list becomes one string with a newline before every entry, so an empty list sets its
     * text view to an empty string.
     */
    private fun displayVitalsData(activity: HealthConnectV2TestingActivity, syncData: HealthConnectSyncData) {
        if (syncData.syncSuccess) {
            // Heart Rate
            val heartRateText = syncData.heartRateData.joinToString("") { dataPoint ->
                val timeStr =
                    com.obvivio.base.utils.DateUtils2.convertLongToDisplayTimeAndDate(activity, dataPoint.time)
                "\nBpm: ${dataPoint.bpm}, time: $timeStr"
            }
            activity.binding.tvHeartRate.text = heartRateText

            // Resting Heart Rate
            val restingHrText = syncData.restingHeartRateData.joinToString("") { dataPoint ->
                val timeStr = com.obvivio.base.utils.DateUtils2.convertLongToDisplayTimeAndDate(
                    activity, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Instant.toEpochMilli needs API 26 (O), so older devices show the current
                        // time instead of the sample time.
                        dataPoint.time.toEpochMilli()
                    } else {
                        System.currentTimeMillis()
                    }
                )
                "\nBpm: ${dataPoint.bpm}, time: $timeStr"
            }
            activity.binding.tvRestingHeartRate.text = restingHrText

            // Respiratory Rate
            val respiratoryRateText = syncData.respiratoryRateData.joinToString("") { dataPoint ->
                val timeStr = com.obvivio.base.utils.DateUtils2.convertLongToDisplayTimeAndDate(
                    activity, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        dataPoint.time.toEpochMilli()
                    } else {
                        System.currentTimeMillis()
                    }
                )
                "\nBreaths per minute: ${dataPoint.rate}, time: $timeStr"
            }
            activity.binding.tvRespiratoryRate.text = respiratoryRateText

            // Body Temperature
            val bodyTempText = syncData.bodyTempData.joinToString("") { dataPoint ->
                val timeStr = com.obvivio.base.utils.DateUtils2.convertLongToDisplayTimeAndDate(
                    activity, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Temperature entries use the record's last-modified time, falling back to
                        // the current time when the metadata or its time is null.
                        dataPoint.metadata?.lastModifiedTime?.toEpochMilli() ?: System.currentTimeMillis()
                    } else {
                        System.currentTimeMillis()
                    }
                )
                // Any code outside 1..9 shows as "Unknown".
                val locationStr = when (dataPoint.measurementLocation) {
                    1 -> "Armpit"
                    2 -> "Finger"
                    3 -> "Forehead"
                    9 -> "Wrist"
                    4 -> "Mouth"
                    5 -> "Rectum"
                    6 -> "Temporal Artery"
                    7 -> "Toe"
                    8 -> "Ear"
                    else -> "Unknown"
                }
                "\nTemperature: ${dataPoint.temperature}°F, location: $locationStr, time: $timeStr"
            }
            activity.binding.tvBodyTemperature.text = bodyTempText
        } else {
            // A failed sync keeps the previous text in all four views and only shows a toast.
            activity.showShortToast {
                Toast.makeText(activity, StringResourceIds.something_went_wrong, Toast.LENGTH_SHORT)
            }
        }
    }

    // Shows a short toast, logs calls made off the main thread and reports failures
    private fun showShortToast(makeToast: () -> Toast) {
        try {
            makeToast().show()
            // This check runs after show(), so an off-main-thread call is logged only when show()
            // did not throw.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            // Any exception from building or showing the toast is reported here instead of
            // reaching the caller.
            CrashReporter.logException(e, true)
        }
    }
}
