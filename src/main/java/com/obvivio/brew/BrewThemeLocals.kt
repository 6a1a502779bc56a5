package com.obvivio.brew

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Text sizes of the type scale, in sp so they follow the user's font scale.
 */
object AppTextSizes {
    fun textSize(size: Int): TextUnit = size.sp
}

/**
 * The font family of the brew type scale.
 */
object BrewFonts {
    val fontFamily: FontFamily = FontFamily.SansSerif
}

/**
 * Corner shapes of the brew components, read through BrewTheme.shapes.
 */
@Immutable
class BrewShapes(
    val small: CornerBasedShape = RoundedCornerShape(4.dp),
    val medium: CornerBasedShape = RoundedCornerShape(8.dp),
    val large: CornerBasedShape = RoundedCornerShape(16.dp),
    val card: CornerBasedShape = RoundedCornerShape(12.dp),
    val button: CornerBasedShape = RoundedCornerShape(8.dp),
    val chip: CornerBasedShape = RoundedCornerShape(50),
    val image: CornerBasedShape = RoundedCornerShape(8.dp),
    val thumbnail: CornerBasedShape = RoundedCornerShape(4.dp),
    val pill: CornerBasedShape = RoundedCornerShape(50),
) {
    val shape: CornerBasedShape get() = medium
    val rounded: CornerBasedShape get() = medium
    val roundedShape: CornerBasedShape get() = medium
    val placeholderShape: CornerBasedShape get() = small
    val iconContainer: CornerBasedShape get() = pill
    val cta: CornerBasedShape get() = button
    val dialog: CornerBasedShape get() = large
    /** The toast's shadow, rounded 8.dp like the toast's background. */
    val shadowShape: CornerBasedShape get() = medium
    /** The timeline card placeholders' clip: the card's shape. */
    val clipShape: CornerBasedShape get() = card
}

/**
 * The type scale used where no BrewTheme provides one; it reads no composition local.
 */
val DefaultTypography = Typography2()

val LocalTypography = staticCompositionLocalOf { DefaultTypography }

val LocalBrewTypography = staticCompositionLocalOf { FontWeights() }

val LocalBrewShapes = staticCompositionLocalOf { BrewShapes() }
