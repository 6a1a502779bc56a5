/*
 * Shows the permission prompt as a Compose bottom sheet and shares its PermissionScreenTracker
 * with the host activity. Skip and enable taps from the composable go into the tracker, and the
 * fragment reacts to the tracker's streams in onViewCreated. An enable tap creates the alarm
 * channel, sends a positive permission result and marks the sheet as awaiting a return. Each
 * onResume checks network connectivity as the grant state. When connected, it sends a positive
 * grant result and dismisses the sheet; otherwise, after an enable tap, it sends a negative
 * result. Two flags coordinate these paths with onDismiss.
 */
package com.obvivio.permission.alarm.presentation.fragment

import analytics.AlarmChannelHelper
import analytics.AlarmPermissionAnalytics
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import app.compose.demo.BaseBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter
import app.util.ext.isNetworkConnected
import com.obvivio.basic.R
import permission.sheet.PermissionBottomSheet
import com.obvivio.permission.common.theme.BasePermissionTheme as PermissionTheme
import app.permission2.PermissionScreenTracker

class AlarmPermissionBottomSheetFragment : BaseBottomSheetFragment() {

    /**
     * A fun interface, so callers can assign a lambda. It is invoked on every dismissal, whatever
     * its cause.
     */
    fun interface DismissListener {
        fun onSheetDismissed2()
    }

    private val viewModel: PermissionScreenTracker by activityViewModels()
    var listener: DismissListener? = null
    /**
     * Set just before a programmatic dismiss so onDismiss can tell it apart from a back press or
     * an outside tap.
     */
    private var dismissing = false
    /**
     * Set by an enable tap and cleared by the first onResume that finds no connection, so a
     * negative result is sent once per tap.
     */
    private var awaitingSettingsResult = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.alarmPermissionBottomSheet)
        AlarmPermissionAnalytics.trackOpened(viewModel.screenType)
    }

    @Composable
    override fun ComposableContent() {
        PermissionTheme {
            PermissionBottomSheet(
                uiState = viewModel.uiState.value,
                onSkipPermissionClick = viewModel::skipPermission,
                onEnableClick = viewModel::enableNotification
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.apply {
            behavior.apply {
                // The sheet opens fully expanded and cannot be swiped hidden, but back presses and
                // outside taps can still cancel it. The peek height of 856dp is converted to
                // pixels.
                skipCollapsed = true
                isHideable = false
                this@AlarmPermissionBottomSheetFragment.isCancelable = true
                peekHeight = AppUtils2.dpToPx(856)
            }
        }

        // Bound to the view lifecycle, so these observers detach when the sheet's view is
        // destroyed.
        viewModel.enableClicks.observe(viewLifecycleOwner) {
            awaitingSettingsResult = true
            AlarmChannelHelper.createChannel(requireContext())
            viewModel.sendPermissionResult(true)
        }
        viewModel.skipClicks.observe(viewLifecycleOwner) {
            AlarmPermissionAnalytics.trackCtaClick(viewModel.screenType, "skip_cta_click")
            dismissSheet()
        }
        viewModel.enableCtaClicks.observe(viewLifecycleOwner) {
            AlarmPermissionAnalytics.trackCtaClick(viewModel.screenType, "enable_cta_click")
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onSheetDismissed2()
        // This covers a user-driven dismissal while disconnected, which is recorded as a skip. The
        // listener has already been notified either way.
        if (!dismissing && !requireContext().isNetworkConnected()) {
            AlarmPermissionAnalytics.trackCtaClick(viewModel.screenType, "skip_cta_click")
        }
    }

    override fun onResume() {
        super.onResume()
        // This also runs on the first show. If the device is already connected, a true result is
        // sent and the sheet closes at once.
        val isGranted = requireContext().isNetworkConnected()
        if (isGranted) {
            handlePermissionResult(true)
        } else if (awaitingSettingsResult) {
            // For example, the user taps enable, returns while disconnected, and gets
            // sendGrantResult(false) with the flag reset. The sheet stays open.
            awaitingSettingsResult = false
            handlePermissionResult(false)
        }
    }

    private fun dismissSheet() {
        dismissing = true
        try {
            dismiss()
        } catch (t: Throwable) {
            // A failing dismiss is logged instead of crashing. The dismissing flag stays set.
            CrashReporter.logException(t)
        }
    }

    private fun handlePermissionResult(granted: Boolean) {
        viewModel.sendGrantResult(granted)
        AlarmPermissionAnalytics.trackResult(viewModel.screenType, granted)
        // Only a grant closes the sheet. A denial leaves it showing.
        if (granted) dismissSheet()
    }
}
