/*
 * Shows at most one reminder permission screen, trying alarm first and notification only as a
 * fallback, and wires both view models' events to showing the view and to tracking.
 * showPermissionFlow picks which flow to start. observeLiveData registers observers on the owner:
 * show events put the view into the container, and every show, skip and enable event is tracked
 * against the given screen type. trackSkipCta records skips on its own, checking each permission
 * separately.
 */
package com.obvivio.basic.helpers

import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import notificationpermission.NotificationPermissionFlow
import notificationpermission.ReminderPermissionTracker
import com.obvivio.permission.alarm.viewmodel.AlarmPermissionViewModel
import com.obvivio.permission.common.utils.PermissionScreenType
import com.obvivio.permission.notifications.presentation.viewmodel.NotificationPermissionViewModel
import permissioncheck.AlarmPermissionChecker
import alarmpermission.AlarmPermissionFlow
import alarmpermission.AlarmPermissionTracker
import checker.NotificationPermissionChecker

object ReminderPermissionsUIHelper {
    fun showPermissionFlow(
        context: Context,
        supportFragmentManager: FragmentManager,
        container: FrameLayout,
        notificationPermissionViewModel: NotificationPermissionViewModel,
        alarmPermissionViewModel: AlarmPermissionViewModel,
        permissionScreenType: PermissionScreenType
    ) {
        // The notification flow is tried only when the alarm flow's call returns false, so a
        // single call never starts both flows.
        if (!AlarmPermissionFlow.showPermissionIfNeeded(
                context,
                container,
                supportFragmentManager,
                alarmPermissionViewModel,
                permissionScreenType
            )
        ) {
            NotificationPermissionFlow.showPermissionIfNeeded(
                context,
                container,
                supportFragmentManager,
                notificationPermissionViewModel,
                permissionScreenType
            )
        }
    }

    fun observeLiveData(
        owner: FragmentActivity,
        container: FrameLayout,
        supportFragmentManager: FragmentManager,
        notificationViewModel: NotificationPermissionViewModel,
        alarmViewModel: AlarmPermissionViewModel,
        permissionScreenType: PermissionScreenType
    ) {
        // Notification Observers
        notificationViewModel.showPermissionEvent().observeEvent(owner) {
            // Only a true value shows the view, but the tracking below runs for both values, so a
            // false event is still reported as a view outcome.
            if (it) {
                NotificationPermissionFlow.showPermissionView(container, supportFragmentManager)
            }
            ReminderPermissionTracker.trackPermissionView(permissionScreenType, it)
        }

        // Skip and enable events carry no data used here; each one only records a fixed action
        // name for this screen type.
        notificationViewModel.skipClickEvent().observeEvent(owner) {
            ReminderPermissionTracker.trackAction(
                permissionScreenType,
                "skip_cta_click"
            )
        }

        notificationViewModel.enableClickEvent().observeEvent(owner) {
            ReminderPermissionTracker.trackAction(
                permissionScreenType,
                "enable_cta_click"
            )
        }

        // Alarm Observers
        alarmViewModel.showPermissionEvent().observeEvent(owner) {
            // Works like the notification observer above, but shows the alarm view and reports
            // through the alarm tracker.
            if (it) {
                AlarmPermissionFlow.showPermissionView(container, supportFragmentManager)
            }
            AlarmPermissionTracker.trackPermissionView(permissionScreenType, it)
        }

        alarmViewModel.skipClickEvent().observeEvent(owner) {
            AlarmPermissionTracker.trackAction(permissionScreenType, "skip_cta_click")
        }

        alarmViewModel.enableClickEvent().observeEvent(owner) {
            AlarmPermissionTracker.trackAction(permissionScreenType, "enable_cta_click")
        }
    }

    /**
     * Each permission is checked separately: with both missing, two skip actions are recorded, one
     * per tracker; with both granted, nothing is recorded.
     */
    fun trackSkipCta(context: Context, permissionScreenType: PermissionScreenType) {
        if (!NotificationPermissionChecker.hasPermission(context)){
            ReminderPermissionTracker.trackAction(permissionScreenType, "skip_cta_click")
        }
        if(!AlarmPermissionChecker.hasPermission(context)) {
            AlarmPermissionTracker.trackAction(permissionScreenType, "skip_cta_click")
        }
    }
}
