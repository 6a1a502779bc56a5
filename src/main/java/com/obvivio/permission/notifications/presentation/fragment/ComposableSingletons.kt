package com.obvivio.permission.notifications.presentation.fragment

import androidx.compose.runtime.Composable
import com.obvivio.permission.common.screen.PermissionScreen
import com.obvivio.permission.common.utils.PermissionScreenType
import com.obvivio.permission.notifications.presentation.viewmodel.NotificationPermissionViewModel

/**
 * Composable lambdas of the notification permission fragment.
 */
object ComposableSingletons {

    /**
     * Shows the notification permission screen for the dashboard.
     */
    val notificationPermissionLambda: @Composable () -> Unit = {
        PermissionScreen(
            viewModel = NotificationPermissionViewModel().apply {
                // The view model is created inside the composable lambda, so each recomposition
                // that runs this lambda builds a new instance with the dashboard screen type.
                setScreenType(PermissionScreenType.DASHBOARD)
            },
        )
    }
}
