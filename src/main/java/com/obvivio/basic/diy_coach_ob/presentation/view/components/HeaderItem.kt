/*
 * Shows an optional header string as centered text, adding horizontal padding after whatever the
 * caller's modifier already carries and using the app's header color, size and font.
 */
package com.obvivio.basic.diy_coach_ob.presentation.view.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import n50.AppTypography
import n50.Spacing
import theme.AppColors
import app.theme3.AppFonts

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
