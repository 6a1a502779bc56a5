package com.obvivio.permission.notifications.presentation.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import app.compose.demo.BaseBottomSheetFragment
import com.obvivio.basic.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.BaseUtils as AppUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import checker.NotificationPermissionChecker
import notification.flow.NotificationPermissionTracker
import permission.screens.PermissionScreenController
import permission.sheet.PermissionBottomSheet
import com.obvivio.permission.common.theme.BasePermissionTheme as PermissionTheme
import permissions.registerPermissionLauncher

/**
 * Fragment that displays the notification permission bottom sheet.
 */
class NotificationPermissionBottomSheetFragment : BaseBottomSheetFragment() {
    
    private val viewModel: PermissionScreenController by activityViewModels()

    /**
     * When true, the sheet is being dismissed by user action (skip/enable) or by the system
     * after a system-driven flow (e.g. when permission is granted). We only track "skip_cta_click"
     * when false, i.e. the user dismissed without tapping a CTA (e.g. back/swipe).
     */
    private var dismissedByAction = false

    // Activity result launcher for permission request
    private val permissionLauncher = registerPermissionLauncher(
        callback = ::onPermissionResult
    )
    
    @Composable
    override fun ComposableContent() {
        PermissionTheme {
            val state = viewModel.uiState.value
            PermissionBottomSheet(
                uiState = state,
                onSkipPermissionClick = viewModel::skipPermission,
                onEnableClick = viewModel::enableNotification
            )
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is created, or it has no effect on
        // this sheet.
        setStyle(STYLE_NORMAL, R.style.bottomSheetStyle)

        // Track screen shown
        NotificationPermissionTracker.trackScreenShown(viewModel.screenType)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onSheetDismissed()
        // A skip is counted only for dismissals that did not go through dismissSheet, such as back
        // or swipe, and only while the permission is still not granted.
        if (!dismissedByAction && !NotificationPermissionChecker.isGranted(requireContext())) {
            NotificationPermissionTracker.trackUserAction(viewModel.screenType, "skip_cta_click")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)?.apply {
            behavior.apply {
                skipCollapsed = true
                isHideable = false
                isCancelable = true
                // With skipCollapsed on and an 800dp peek, the sheet opens at full height instead
                // of stopping at a partial peek.
                peekHeight = AppUtils.dpToPx(800)
            }
        }
        
        // Observe ViewModel events
        viewModel.requestEvents.observe(viewLifecycleOwner) {
            // The controller is scoped to the activity, so these observers take events raised by
            // the shared Compose callbacks.
            onEnableClicked(it)
        }
        viewModel.skipEvents.observe(viewLifecycleOwner) {
            onSkipClicked(it)
        }

        viewModel.permissionResultEvents.observe(viewLifecycleOwner) {
            onEnableCtaTracked(it)
        }
    }

    // ========== Dismiss Listener ==========

    private var dismissListener: DismissListener? = null

    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    interface DismissListener {
        fun onSheetDismissed()
    }

    private fun dismissSheet() {
        // The flag must be set before dismiss(), because onDismiss reads it to tell an action
        // dismissal from back or swipe. A failing dismiss is logged rather than thrown.
        dismissedByAction = true
        runCatching { dismiss() }
            .onFailure { ErrorLogger.logException(it) }
    }

    private fun handlePermissionResult(permissionGranted: Boolean) {
        // Every result reaches the controller and the tracker, but only a grant closes the sheet.
        // After a denial the sheet stays open for another try.
        viewModel.sendGrantResult(permissionGranted)
        NotificationPermissionTracker.trackPermissionResult(viewModel.screenType, permissionGranted)
        if (permissionGranted) {
            dismissSheet()
        }
    }

    private fun onSkipClicked(event: Unit) {
        NotificationPermissionTracker.trackUserAction(viewModel.screenType, "skip_cta_click")
        dismissSheet()
    }

    private fun onEnableCtaTracked(permissionGranted: Boolean) {
        NotificationPermissionTracker.trackUserAction(viewModel.screenType, "enable_cta_click")
    }

    private fun onEnableClicked(event: Unit) {
        // When the system dialog can no longer be shown, the user goes to the app's notification
        // settings instead. sendPermissionResult reports false for that path and true when the
        // system request is launched.
        if (NotificationPermissionChecker.shouldOpenSettings(requireActivity())) {
            AppUtils.startNotificationDetailsActivity(requireContext())
            viewModel.sendPermissionResult(false)
        } else {
            NotificationPermissionChecker.requestPermission(permissionLauncher)
            viewModel.sendPermissionResult(true)
        }
    }

    /**
     * Handle result of permission request
     */
    private fun onPermissionResult(isGranted: Boolean) {
        // The denial toast is skipped when the next tap will open settings.
        if (!isGranted && !NotificationPermissionChecker.shouldOpenSettings(requireActivity())) {
            val context = requireContext()
            val message = getString(R.string.permissionDeniedMessage)
            try {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.logDebug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.reportException(e, true)
            }
        }
        // The result is forwarded whether or not a toast was shown or failed.
        handlePermissionResult(isGranted)
    }

    /**
     * Handle the sync scenario from system changing while user exists on ui
     * 
     */
    override fun onResume() {
        super.onResume()
        // This covers a grant made in the settings screen, which brings no launcher result. It
        // is skipped once the sheet is already being dismissed, so a result the launcher
        // already delivered is not repeated.
        if (!dismissedByAction && NotificationPermissionChecker.isGranted(requireContext())) {
            handlePermissionResult(true)
        }
    }
}
