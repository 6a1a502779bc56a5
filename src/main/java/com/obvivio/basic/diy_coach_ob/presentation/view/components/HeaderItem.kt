package com.obvivio.basic.diy_coach_ob.presentation.view.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import designsystem.AppTypography
import designsystem.Spacing
import theme.AppColors
import theme.AppFonts

/**
 * A null text renders as an empty string, keeping the header's padding in place.
 */
@Composable
fun HeaderItem(text: String?, modifier: Modifier = Modifier) {
    Text(
        text = text.orEmpty(),
        modifier = modifier.padding(
            horizontal = Spacing.horizontalPadding(),
        ),
        color = AppColors.headerTextColor(),
        fontSize = AppTypography.Palette.headerFontSize(),
        fontFamily = AppFonts.headerFont(),
        textAlign = TextAlign.Center
    )
}
