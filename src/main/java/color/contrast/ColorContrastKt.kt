package color.contrast

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils

/** WCAG contrast ratio between this background color and [foreground]. */
fun Color.contrastRatio(foreground: Color): Double =
    ColorUtils.calculateContrast(foreground.toArgb(), toArgb())

/** Best legible color (black or white) to sit on this background. */
fun Color.bestOnColor(): Color =
    if (contrastRatio(Color.Black) > contrastRatio(Color.White)) Color.Black else Color.White

/** Returns [textColorPrimary] only if its contrast ratio on this background is at least 4.5; otherwise falls back. */
fun Color.ensureReadableColor(textColorPrimary: Color, ): Color =
    if (textColorPrimary != Color.Unspecified && contrastRatio(textColorPrimary) >= 4.5)
        /**
         * Color.Unspecified is rejected before measuring, so it always falls back. On equal
         * contrast, bestOnColor picks white, because only a strictly greater black ratio wins.
         */
        textColorPrimary
    else
        bestOnColor()
