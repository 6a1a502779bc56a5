package com.obvivio.snap.onboarding.presentation.ui.insights

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import theme.AppColors
import app.theme3.AppFonts
import n50.AppTypography
import com.obvivio.basic.R

/**
 * Button content of the insights screen: the label text.
 */
internal val snapInsightsButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.snapInsightsButtonLabel),
        color = AppColors.buttonTextColor,
        fontSize = AppTypography.buttonTextSize,
        fontFamily = AppFonts.defaultFontFamily()
    )
}
