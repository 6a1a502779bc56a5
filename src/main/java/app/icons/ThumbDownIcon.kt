/*
 * Builds a stroked thumbs-down outline as a Compose ImageVector the first time it is read and
 * returns that cached instance on later reads. One path holds two closed subpaths, the hand and
 * the cuff beside it, drawn in a 24 by 25 viewport.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * The getter fills this after its first build; while it is non-null, the getter returns it
 * directly.
 */
private var thumbDownCache: ImageVector? = null

val IconSet.ThumbDown: ImageVector
    get() {
        thumbDownCache?.let { return it }
        val icon = ImageVector.Builder(
            name = "ThumbsDown",
            defaultWidth = 24.dp,
            defaultHeight = 26.dp,
            viewportWidth = 24f,
            viewportHeight = 25f
        ).apply {
            // A single path with no fill brush, so both subpaths are only stroked and render as
            // outlines.
            path(
                fillAlpha = 1f,
                stroke = SolidColor(Color(0xFF0C0A09)),
                strokeAlpha = 1f,
                strokeLineWidth = 1.5f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero
            ) {
                // The hand is a rounded box from x 7.875 to 22 and y 3.6758 to about 15.43, with
                // the thumb bulging below it down to y 21.3242; larger y is lower on screen, which
                // is what points the thumb down.
                moveTo(17.3047f, 15.4453f)
                lineTo(17.3047f, 18.3242f)
                curveTo(17.3047f, 19.9844f, 15.9609f, 21.3242f, 14.3008f, 21.3242f)
                lineTo(14.0898f, 21.3242f)
                curveTo(13.2578f, 21.3242f, 12.5898f, 20.6523f, 12.5898f, 19.8242f)
                lineTo(12.5898f, 18.9727f)
                curveTo(12.5898f, 16.375f, 10.4766f, 14.2656f, 7.875f, 14.2656f)
                lineTo(7.875f, 3.6758f)
                lineTo(19.6445f, 3.6758f)
                curveTo(20.9453f, 3.6758f, 22f, 4.7266f, 22f, 6.0273f)
                lineTo(22f, 13.0859f)
                curveTo(22f, 14.3828f, 20.9453f, 15.4336f, 19.6445f, 15.4336f)
                lineTo(17.293f, 15.4336f)
                close()
                // The cuff is rounded on the left at x 1.9961 and straight on the right at x
                // 7.8828, sharing the hand's left edge over y 3.6758 to 14.2656.
                moveTo(1.9961f, 11.3242f)
                curveTo(1.9961f, 12.9492f, 3.3398f, 14.2656f, 4.9961f, 14.2656f)
                lineTo(7.8828f, 14.2656f)
                lineTo(7.8828f, 3.6758f)
                lineTo(4.9961f, 3.6758f)
                curveTo(3.3398f, 3.6758f, 1.9961f, 4.9922f, 1.9961f, 6.6172f)
                close()
                moveTo(1.9961f, 11.3242f)
            }
        }.build()
        // Storing the result before returning means later reads hit the early return.
        return icon.also { thumbDownCache = it }
    }
