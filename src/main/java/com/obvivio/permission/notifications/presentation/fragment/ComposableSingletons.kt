package com.obvivio.permission.notifications.presentation.fragment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
            viewModel = remember {
                NotificationPermissionViewModel().apply {
                    // The view model is created once and remembered across recompositions
                    // of this lambda, with the dashboard screen type.
                    setScreenType(PermissionScreenType.DASHBOARD)
                }
            },
        )
    }
}
