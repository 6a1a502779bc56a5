package com.obvivio.brew

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Shape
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
    val small: Shape = RoundedCornerShape(4.dp),
    val medium: Shape = RoundedCornerShape(8.dp),
    val large: Shape = RoundedCornerShape(16.dp),
    val card: Shape = RoundedCornerShape(12.dp),
    val button: Shape = RoundedCornerShape(8.dp),
    val chip: Shape = RoundedCornerShape(50),
    val image: Shape = RoundedCornerShape(8.dp),
    val thumbnail: Shape = RoundedCornerShape(4.dp),
    val pill: Shape = RoundedCornerShape(50),
) {
    val shape: Shape get() = medium
    val rounded: Shape get() = medium
    val roundedShape: Shape get() = medium
    val placeholderShape: Shape get() = small
    val iconContainer: Shape get() = pill
    val cta: Shape get() = button
    val dialog: Shape get() = large
}

/**
 * The type scale used where no BrewTheme provides one; it reads no composition local.
 */
val DefaultTypography = Typography2()

val LocalTypography = staticCompositionLocalOf { DefaultTypography }

val LocalBrewTypography = staticCompositionLocalOf { FontWeights() }

val LocalBrewShapes = staticCompositionLocalOf { BrewShapes() }
