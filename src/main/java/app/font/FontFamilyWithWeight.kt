package app.font

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/**
 * Pairs a FontFamily with a weight
 */
data class FontFamilyWithWeight(
    val fontFamily : FontFamily,
    val weight: FontWeight = FontWeight.Normal,
)
