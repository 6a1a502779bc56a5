/*
 * Connects the notification and alarm permission screens to analytics and hides each screen once
 * its permission is granted. observePermissionViewModels subscribes to three event streams on each
 * controller: a grant result hides the matching view and records the result, and the other two
 * streams record a skip click or an enable click. showPermissionPrompt tries the alarm screen
 * first and updates the notification screen only when the alarm screen was not shown. All tracking
 * is tagged with the screen type the caller passes in.
 */
package com.obvivio.basic.helpers

import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import alarmpermission.AlarmChannelHelper
import alarmpermission.AlarmPermissionAnalytics
import app.util.ext.isNetworkConnected
import app.permission2.PermissionScreenTracker
import analytics.SingleEventObserver
import com.obvivio.permission.common.utils.PermissionScreenType
import notification.flow.NotificationPermissionHelper
import notification.flow.NotificationPermissionTracker
import checker.NotificationPermissionChecker
import permission.screens.PermissionScreenController

object PermissionScreenHelper {

    /**
     * A grant hides the notification view inside the container, while a denial leaves it in place.
     * The result is tracked in both cases.
     */
    private fun handleNotificationPermissionChange(
        binding: FrameLayout,
        childFragmentManager: FragmentManager,
        permissionScreenType: PermissionScreenType,
        granted: Boolean,
    ) {
        if (granted) {
            NotificationPermissionHelper.hideNotificationView(binding, childFragmentManager)
        }
        NotificationPermissionTracker.trackPermissionResult(
            permissionScreenType,
            granted
        )
    }

    /**
     * The Unit value carries nothing, so every event received counts as one skip click.
     */
    private fun onNotificationSkipClicked(permissionScreenType: PermissionScreenType, it: Unit) {
        NotificationPermissionTracker.trackUserAction(
            permissionScreenType,
            "skip_cta_click"
        )
    }

    /**
     * The Boolean value is not read: every event records an enable click whether it is true or
     * false.
     */
    private fun onNotificationEnableClicked(permissionScreenType: PermissionScreenType, it: Boolean) {
        NotificationPermissionTracker.trackUserAction(
            permissionScreenType,
            "enable_cta_click"
        )
    }

    /**
     * Same steps as the notification handler, applied to the alarm view and alarm analytics.
     */
    private fun handleAlarmPermissionChange(
        binding: FrameLayout,
        childFragmentManager: FragmentManager,
        permissionScreenType: PermissionScreenType,
        granted: Boolean,
    ) {
        if (granted) {
            AlarmChannelHelper.hideAlarmView(binding, childFragmentManager)
        }
        AlarmPermissionAnalytics.trackPermissionResult(permissionScreenType, granted)
    }

    /**
     * Records one alarm skip click per event; the Unit value is unused.
     */
    private fun onAlarmSkipClicked(permissionScreenType: PermissionScreenType, it: Unit) {
        AlarmPermissionAnalytics.trackUserAction(
            permissionScreenType,
            "skip_cta_click"
        )
    }

    /**
     * Records one alarm enable click per event, whatever the Boolean value.
     */
    private fun onAlarmEnableClicked(permissionScreenType: PermissionScreenType, it: Boolean) {
        AlarmPermissionAnalytics.trackUserAction(
            permissionScreenType,
            "enable_cta_click"
        )
    }

    /**
     * All six observers are tied to owner, so they stop with that activity's lifecycle. container
     * and supportFragmentManager are only used to hide a view after a grant.
     */
    fun observePermissionViewModels(
        owner: FragmentActivity,
        container: FrameLayout,
        supportFragmentManager: FragmentManager,
        notificationViewModel: PermissionScreenController,
        alarmViewModel: PermissionScreenTracker,
        permissionScreenType: PermissionScreenType,
    ) {
        // Notification streams are observed with plain lambdas, while the alarm streams below are
        // wrapped in SingleEventObserver.
        notificationViewModel.grantResultEvents.observe(owner) {
            handleNotificationPermissionChange(container, supportFragmentManager, permissionScreenType, it)
        }
        notificationViewModel.requestEvents.observe(owner) {
            onNotificationSkipClicked(permissionScreenType, it)
        }
        notificationViewModel.permissionResultEvents.observe(owner) {
            onNotificationEnableClicked(permissionScreenType, it)
        }

        // Alarm grant results hide the alarm view only when granted, mirroring the notification
        // stream.
        alarmViewModel.grantResultEvents.observe(owner, SingleEventObserver {
            handleAlarmPermissionChange(container, supportFragmentManager, permissionScreenType, it)
        })
        alarmViewModel.requestEvents.observe(owner, SingleEventObserver {
            onAlarmSkipClicked(permissionScreenType, it)
        })
        alarmViewModel.permissionResultEvents.observe(owner, SingleEventObserver {
            onAlarmEnableClicked(permissionScreenType, it)
        })
    }

    /**
     * Records separate skip clicks for each condition. With no network, an alarm skip is recorded;
     * without the notification permission, a notification skip is recorded. With both, both are
     * recorded, and with neither, nothing is.
     */
    fun skipGrantedPermissions(context: Context, permissionScreenType: PermissionScreenType) {
        if (!context.isNetworkConnected()) {
            AlarmPermissionAnalytics.trackUserAction(
                permissionScreenType,
                "skip_cta_click"
            )
        }

        if (!NotificationPermissionChecker.isGranted(context)) {
            NotificationPermissionTracker.trackUserAction(
                permissionScreenType,
                "skip_cta_click"
            )
        }
    }

    fun showPermissionPrompt(
        context: Context,
        supportFragmentManager: FragmentManager,
        container: FrameLayout,
        notificationPermissionViewModel: PermissionScreenController,
        alarmPermissionViewModel: PermissionScreenTracker,
        permissionScreenType: PermissionScreenType,
    ) {
        // showAlarmPermission reports whether it displayed the alarm screen, and that result
        // decides the fallback below.
        val shown = AlarmChannelHelper.showAlarmPermission(
            context,
            container,
            supportFragmentManager,
            alarmPermissionViewModel,
            permissionScreenType
        )

        // The notification view is only updated when the alarm screen was not shown, so the two
        // never compete for the same call.
        if (!shown) {
            NotificationPermissionHelper.updateNotificationView(
                context,
                container,
                supportFragmentManager,
                notificationPermissionViewModel,
                permissionScreenType
            )
        }
    }

}
