/*
 * Holds composable lambdas as object-level values. Each is built once when the object initializes,
 * and every caller then reuses the same instance.
 */
package permission.sheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.permission.ui.PermissionUiState
import app.theme3.AppFonts
import com.obvivio.permission.common.utils.PermissionScreenType
import com.obvivio.basic.R
import ui.sizes.FontSizes

//  Hoisted composable instances for PermissionBottomSheet.
internal object PermissionSheetSingletons {

    private val sheetContent: @Composable () -> Unit = {
        PermissionBottomSheet(
            uiState = PermissionUiState.Success(
                imgResId = R.drawable.permissionImage,
                titleRes = R.string.permissionTitle,
                subtitleRes = R.string.permissionSubtitle,
                preTitleRes = R.string.permissionPreTitle,
                ctaText = R.string.permissionCta,
                permissionScreenType = PermissionScreenType.DASHBOARD,
                showSkipBtn = false,
                showDisclaimer = false,
            ),
            onSkipPermissionClick = {},
            onEnableClick = {},
        )
    }

    /**
     * Its RowScope receiver fits the content slot of HmeTextButton, which PermissionBottomSheet
     * fills with it. The label is resolved from skipPermission during composition and uses the
     * default font family, whereas the sheet's other texts use AppFonts.fontFamily().
     */
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.skipPermission),
            fontSize = FontSizes.fontSize14,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.defaultFontFamily(),
        )
    }
}
