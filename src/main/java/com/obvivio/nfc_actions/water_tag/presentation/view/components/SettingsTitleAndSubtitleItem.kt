/*
 * Renders a left-aligned column with a semibold black title and, only when a non-empty subtitle is
 * given, a smaller black subtitle below it. Both texts use the theme font family and sizes from
 * AppTypography.
 */
package com.obvivio.nfc_actions.water_tag.presentation.view.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import n50.AppTypography
import n50.Spacing
import app.theme3.AppFonts

@Composable
fun TitleAndSubtitleItem(
    text: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null
) {
    // spacedBy adds Spacing.small only between children, so with no subtitle the title stands
    // alone with no extra gap below it.
    Column(
        verticalArrangement = Arrangement.spacedBy(Spacing.small),
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Text(
            text = text,
            color = Color.Black,
            fontSize = AppTypography.titleSize,
            fontWeight = FontWeight.SemiBold,
            fontFamily =  AppFonts.fontFamily()
        )
        // Null and empty strings both skip the subtitle, and the null check lets it be passed on
        // as a plain String; longer subtitles are cut off after two lines.
        if (!subtitle.isNullOrEmpty()) Text(
            text = subtitle,
            color = Color.Black,
            fontSize = AppTypography.subtitleSize,
            fontFamily =  AppFonts.fontFamily(),
            maxLines = 2,
        )
    }
}
