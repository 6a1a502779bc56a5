/*
 * Coordinates the permission bottom sheets behind medicine reminders and reports whether reminders
 * can be enabled. It has two entry styles. onReminderToggled reports the requested state at once,
 * then reports the checked result through onReminderPermissionResolved. ensureReminderPermission
 * and checkReminderPermission instead store one-shot onGranted/onDenied callbacks. The sheets
 * chain together: dismissing the alarm sheet opens the notification sheet if that permission is
 * still missing, and otherwise resolves. Full permission means the activity reports a network
 * connection and notification permission is granted.
 */
package com.obvivio.trackers.medicine_v2.presentation.common

import app.util.ext.isNetworkConnected
import alarmsheet.AlarmChannelHelper
import app.permission2.PermissionScreenTracker
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import com.obvivio.permission.alarm.presentation.fragment.AlarmPermissionBottomSheetFragment
import com.obvivio.permission.common.utils.PermissionScreenType
import com.obvivio.permission.notifications.presentation.fragment.NotificationPermissionBottomSheetFragment
import checker.NotificationPermissionChecker
import notification.flow.NotificationPermissionHelper
import permission.screens.PermissionScreenController

class MedicineV2ReminderPermissionHandler(
    private val activity: FragmentActivity,
    private val permissionScreenType: PermissionScreenType = PermissionScreenType.MEDICINE_REMINDER,
    private val onReminderPermissionResolved: (isReminderEnabled: Boolean) -> Unit
) : AlarmPermissionBottomSheetFragment.DismissListener,
    NotificationPermissionBottomSheetFragment.DismissListener {

    /**
     * Resolved lazily from the activity, so they are shared with anything else in that activity
     * asking for the same types.
     */
    private val reminderViewModel: PermissionScreenTracker by activity.viewModels()
    private val permissionViewModel: PermissionScreenController by activity.viewModels()

    /**
     * True only while a sheet opened here is pending; onPermissionResolved ignores dismissals
     * while it is false.
     */
    private var awaitingPermissionResult = false

    // Used by ensureReminderPermission / checkReminderPermission so callers get async callbacks.
    private var onGranted: (() -> Unit)? = null
    private var onDenied: (() -> Unit)? = null
    /**
     * Marks that onGranted/onDenied hold callbacks, which routes the result to them instead of
     * onReminderPermissionResolved.
     */
    private var hasPendingCallbacks = false

    /**
     * Call when a reminder toggle changes state.
     * Emits the intended toggle state first, then conditionally shows permission sheets.
     */
    fun onReminderToggled(isChecked: Boolean) {
        // Turning off needs no permission; clearing the flag keeps a later sheet dismissal from
        // re-reporting true or false.
        if (!isChecked) {
            awaitingPermissionResult = false
            onReminderPermissionResolved(false)
            return
        }

        onReminderPermissionResolved(true)
        // If both checks pass, no sheet shows and the true already emitted stands. The alarm sheet
        // goes first; the notification sheet follows from onSheetDismissed2.
        when {
            !activity.isNetworkConnected() -> {
                awaitingPermissionResult = true
                showAlarmPermissionSheet()
            }

            !NotificationPermissionChecker.isPermissionGranted(activity) -> {
                awaitingPermissionResult = true
                showNotificationPermissionSheet()
            }
        }
    }

    fun ensureReminderPermission(onGranted: () -> Unit, onDenied: () -> Unit) {
        if (activity.isNetworkConnected() && NotificationPermissionChecker.isPermissionGranted(activity)) {
            onGranted()
            return
        }
        // Storing replaces any earlier pending pair, which is then never invoked.
        hasPendingCallbacks = true
        this.onGranted = onGranted
        this.onDenied = onDenied
        awaitingPermissionResult = true
        if (!activity.isNetworkConnected()) showAlarmPermissionSheet()
        else if (!NotificationPermissionChecker.isPermissionGranted(activity)) showNotificationPermissionSheet()
    }

    /**
     * Same flow as [ensureReminderPermission]: calls [onGranted] right away when both permissions
     * are present, otherwise shows the missing permission sheet and reports the outcome later.
     */
    fun checkReminderPermission(onGranted: () -> Unit, onDenied: () -> Unit) {
        if (activity.isNetworkConnected() && NotificationPermissionChecker.isPermissionGranted(activity)) {
            onGranted()
            return
        }
        hasPendingCallbacks = true
        this.onGranted = onGranted
        this.onDenied = onDenied
        awaitingPermissionResult = true
        if (!activity.isNetworkConnected()) showAlarmPermissionSheet()
        else if (!NotificationPermissionChecker.isPermissionGranted(activity)) showNotificationPermissionSheet()
    }

    // NotificationPermissionBottomSheetFragment.DismissListener
    override fun onSheetDismissed() {
        // Ends the chain; the result is read fresh in onPermissionResolved, whatever the user
        // chose in the sheet.
        onPermissionResolved()
    }

    // AlarmPermissionBottomSheetFragment.DismissListener
    override fun onSheetDismissed2() {
        // awaitingPermissionResult stays true here, so resolution waits for the second sheet.
        if (!NotificationPermissionChecker.isPermissionGranted(activity)) {
            showNotificationPermissionSheet()
        } else {
            onPermissionResolved()
        }
    }

    private fun onPermissionResolved() {
        if (!awaitingPermissionResult) return
        awaitingPermissionResult = false
        // Rechecked at dismissal rather than taken from the sheet, so it reflects the current
        // system state.
        val hasFullAlarmPermission =
            activity.isNetworkConnected() && NotificationPermissionChecker.isPermissionGranted(activity)

        // The callback path takes precedence, and the toggle listener is not told.
        if (hasPendingCallbacks) {
            hasPendingCallbacks = false
            if (hasFullAlarmPermission) onGranted?.invoke() else onDenied?.invoke()
            // Cleared so the lambdas and whatever they capture are released and cannot fire twice.
            onGranted = null
            onDenied = null
            return
        }

        // Example: the toggle is turned on with notifications denied, so true is emitted first,
        // then false here after the sheet closes without a grant.
        onReminderPermissionResolved(hasFullAlarmPermission)
    }

    private fun showAlarmPermissionSheet() {
        // This handler is passed as the dismiss listener, which brings control back through the
        // onSheetDismissed methods.
        AlarmChannelHelper.showBottomSheet(
            activity.supportFragmentManager,
            reminderViewModel,
            permissionScreenType,
            this
        )
    }

    private fun showNotificationPermissionSheet() {
        NotificationPermissionHelper.showBottomSheet(
            activity.supportFragmentManager,
            permissionViewModel,
            permissionScreenType,
            this
        )
    }
}
