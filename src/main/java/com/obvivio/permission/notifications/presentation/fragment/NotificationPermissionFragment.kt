/*
 * Shows the shared permission screen inside a Compose fragment and turns enable requests from the
 * activity-scoped controller into either an opened notification settings screen or a runtime
 * permission request. The launcher callback shows a toast on some denials and passes the grant
 * result to the controller. onResume also reports a grant found on return, for example after
 * settings. permissionRequested marks the launcher path so that the first resume after a request
 * does not report a grant of its own.
 */
package com.obvivio.permission.notifications.presentation.fragment

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import com.obvivio.base_compose.BaseComposeFragment
import com.obvivio.basic.R
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.BaseUtils as AppUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.permission.common.screen.BasePermissionScreen as basePermissionScreen
import checker.NotificationPermissionChecker
import permission.screens.PermissionScreenController
import com.obvivio.permission.common.theme.BasePermissionTheme as PermissionTheme
import permissions.registerPermissionLauncher

/**
 * Simple fragment version of notification permission screen
 */
class NotificationPermissionFragment : BaseComposeFragment() {
    private val viewModel: PermissionScreenController by activityViewModels()

    /**
     * Set only on the launcher path and cleared on every resume, so it holds back at most one
     * onResume grant report per request.
     */
    private var permissionRequested = false

    // Activity result launcher for permission request
    private val permissionLauncher = registerPermissionLauncher(
        callback = ::onPermissionResult
    )
    
    @Composable
    override fun Content() {
        PermissionTheme {
            basePermissionScreen(
                viewModel = viewModel,
            )
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observe ViewModel events
        viewModel.requestEvents.observe(viewLifecycleOwner) {
            onEnableClicked(it)
        }
    }
    
    /**
     * The false and true passed to sendPermissionResult tell which route was taken (settings or
     * launcher), not whether permission was granted.
     */
    private fun onEnableClicked(event: Unit) {
        if (NotificationPermissionChecker.shouldOpenSettings(requireActivity())) {
            AppUtils.startNotificationDetailsActivity(requireContext())
            viewModel.sendPermissionResult(false)
        } else {
            permissionRequested = true
            NotificationPermissionChecker.requestPermission(permissionLauncher)
            viewModel.sendPermissionResult(true)
        }
    }

    /**
     * Handle result of permission request
     */
    private fun onPermissionResult(isGranted: Boolean) {
        // The toast shows only for a denial where shouldOpenSettings is still false; a denial that
        // now needs settings shows nothing here.
        if (!isGranted && !NotificationPermissionChecker.shouldOpenSettings(requireActivity())) {
            val context = requireContext()
            val message = getString(R.string.permissionDeniedMessage)
            // A failing toast is reported instead of thrown, so sendGrantResult below still runs.
            try {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.logDebug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.reportException(e, true)
            }
        }
        viewModel.sendGrantResult(isGranted)
    }

    /**
     * Handle the sync scenario from system changing while user exists on ui
     *
     */
    override fun onResume() {
        super.onResume()
        // Checked on every resume, so coming back from settings with notifications enabled reports
        // true here.
        val granted = NotificationPermissionChecker.isGranted(requireActivity())

        // Only fire if not requested from the system flow and the permission is granted
        if (granted && !permissionRequested) {
            viewModel.sendGrantResult(true)
        }

        // Reset the flow state
        permissionRequested = false
    }
}
