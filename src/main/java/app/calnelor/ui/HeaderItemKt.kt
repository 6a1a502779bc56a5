/*
 * Shows a nullable title as a centered header text in the title font at size 24, with an accent
 * color and fixed horizontal padding.
 */
package app.calnelor.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import ui.sizes.FontSizes
import ui.sizes.GapSizes

@Composable
fun HeaderItem(title: String?, modifier: Modifier = Modifier) {
    // A null title renders as empty text. The padding is chained after the caller's modifier.
    Text(
        title ?: "",
        color = ExtendedColors.extraColor03,
        modifier = modifier.padding(horizontal = GapSizes.size32),
        fontFamily = AppFonts.titleFontFamily(),
        fontSize = FontSizes.LargeFontSizes.fontSize24,
        textAlign = TextAlign.Center,
    )
}
