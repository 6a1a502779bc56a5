/*
 * Holds two fixed composable lambdas as singletons, so the same instances are reused rather than
 * rebuilt on each use. One renders a "not now" button label, and the other renders a preset
 * permission bottom sheet for the dashboard entry.
 */
package com.obvivio.permission.common.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.obvivio.permission.common.utils.PermissionScreenType
import app.theme3.AppFonts
import com.obvivio.basic.R
import permissionstate.PermissionUiState
import n50.AppTypography

object ComposableSingletonsPermissionBottomSheetKt {
    @JvmField
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.ad_not_now_btn),
            fontSize = AppTypography.buttonTextSize,
            fontWeight = FontWeight(500),
            fontFamily = AppFonts.fontFamily()
        )
    }

    /**
     * Builds the sheet from fixed step-counter dashboard resources, and both callbacks are empty
     * lambdas, so pressing buttons in this sheet triggers nothing.
     */
    @JvmField
    val bottomSheetContent: @Composable () -> Unit = {
        PermissionBottomSheet(
            PermissionUiState.Content(
                R.drawable.permission_dashboard_entry_image,
                R.string.step_counter_permission_dashboard_entry_title,
                R.string.step_counter_permission_dashboard_entry_content,
                R.string.step_counter_permission_dashboard_entry_btn1,
                R.string.step_counter_permission_dashboard_entry_sub_btn,
                PermissionScreenType.DASHBOARD,
                false,
                false
            ),
            {},
            {}
        )
    }
}
