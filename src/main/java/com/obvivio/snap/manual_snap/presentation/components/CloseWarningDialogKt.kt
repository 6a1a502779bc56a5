/*
 * Supplies the pieces of closeWarningDialog: a preview that calls it with three empty actions,
 * plus title and body texts read from localized strings. Both texts use the dialog text color,
 * with heading or body size and family.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import theme.AppColors
import app.theme3.AppFonts
import com.obvivio.basic.R
import n50.AppTypography

internal object `ComposableSingletons$CloseWarningDialogKt` {
    // Dialog with no-op actions
    val previewLambda: @Composable () -> Unit = {
        closeWarningDialog({}, {}, {})
    }

    /**
     * Title pairs the first heading size with the heading font.
     */
    val titleLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.closeWarningTitle),
            color = AppColors.dialogTextColor(),
            fontSize = AppTypography.Headings.getOneH(),
            fontFamily = AppFonts.headingFamily()
        )
    }

    val bodyLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.closeWarningMessage),
            color = AppColors.dialogTextColor(),
            fontSize = AppTypography.bodyFontSize(),
            fontFamily = AppFonts.bodyFamily()
        )
    }
}
