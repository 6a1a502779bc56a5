/*
 * Stacks a title and an optional subtitle in a column with size8 spacing between them. Both are
 * black and use the primary font family, and the caller's modifier goes on the column.
 */
package app.mellalor.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import app.theme3.AppFonts

import ui.sizes.FontSizes
import ui.sizes.GapSizes

@Composable
fun TitleAndSubtitleItem(
    text: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.spacedBy(GapSizes.size8)
) {
    // The title is semibold at size 16 and has no line limit.
    Text(
        text = text,
        color = Color.Black,
        fontSize = FontSizes.fontSize16,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFonts.primaryFontFamily
    )
    // A null or empty subtitle leaves out the second Text entirely, so no spacing gap is added. A
    // shown subtitle is limited to two lines.
    if (!subtitle.isNullOrEmpty()) {
        Text(
            text = subtitle,
            color = Color.Black,
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.primaryFontFamily,
            maxLines = 2
        )
    }
}
