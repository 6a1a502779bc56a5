/*
 * Shows the shared permission screen in the permission theme and opens the system alarm settings
 * whenever the activity-scoped tracker's click stream emits. A flag set before leaving lets
 * onResume report a negative grant result only once after the user returns. When the context
 * reports a network connection, a positive grant result is sent on every resume instead.
 */
package com.obvivio.permission.alarm.presentation.fragment

import alarmhelper.AlarmChannelHelper
import app.util.ext.isNetworkConnected
import app.permission2.PermissionScreenTracker
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import com.obvivio.permission.common.screen.BasePermissionScreen as basePermissionScreen
import com.obvivio.base_compose.BaseComposeFragment
import com.obvivio.permission.common.theme.BasePermissionTheme as PermissionTheme

class AlarmPermissionFragment : BaseComposeFragment() {

    private val viewModel: PermissionScreenTracker by activityViewModels()
    private var awaitingSettingsReturn = false

    @Composable
    override fun Content() {
        PermissionTheme {
            basePermissionScreen(viewModel)
        }
    }

    private fun openAlarmSettings() {
        // Set before leaving, so the next onResume can tell a return from settings apart from any
        // other resume.
        awaitingSettingsReturn = true
        viewModel.sendPermissionResult(true)
        AlarmChannelHelper.openAlarmPermissionSettings(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        val hasGranted = requireContext().isNetworkConnected()
        if (hasGranted) {
            viewModel.sendGrantResult(true)
        } else if (awaitingSettingsReturn) {
            // Cleared first, so later resumes without a new settings trip send nothing.
            awaitingSettingsReturn = false
            viewModel.sendGrantResult(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.enableClicks.observe(viewLifecycleOwner) { openAlarmSettings() }
    }
}
