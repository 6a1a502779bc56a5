/*
 * Builds a stroked thumbs-up outline as a Compose ImageVector on first read and returns that
 * cached instance afterwards. Its hand and cuff subpaths are the thumbs-down shapes flipped
 * vertically in the same 24 by 25 viewport, with the same stroke settings.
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
 * The getter sets this after the first build; while it is non-null, the getter hands back this
 * instance.
 */
private var thumbUpCache: ImageVector? = null

val IconSet.ThumbUp: ImageVector
    get() {
        // Once the cache is set, reads return here without running the builder.
        thumbUpCache?.let { return it }
        val icon = ImageVector.Builder(
            name = "ThumbUp",
            defaultWidth = 24.dp,
            defaultHeight = 26.dp,
            viewportWidth = 24f,
            viewportHeight = 25f
        ).apply {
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
                // Each y here equals 25 minus the matching y in the thumbs-down hand; for example,
                // the thumb tip at 3.6758 mirrors 21.3242. So the thumb rises above a box spanning
                // y 9.5547 to 21.3242.
                moveTo(19.6484f, 9.5664f)
                curveTo(20.9492f, 9.5664f, 22f, 10.6172f, 22f, 11.9141f)
                lineTo(22f, 18.9727f)
                curveTo(22f, 20.2734f, 20.9492f, 21.3242f, 19.6484f, 21.3242f)
                lineTo(7.8867f, 21.3242f)
                lineTo(7.8867f, 10.7344f)
                curveTo(10.4883f, 10.7344f, 12.5977f, 8.625f, 12.5977f, 6.0273f)
                lineTo(12.5977f, 5.1758f)
                curveTo(12.5977f, 4.3477f, 13.2695f, 3.6758f, 14.0977f, 3.6758f)
                lineTo(14.3086f, 3.6758f)
                curveTo(15.9688f, 3.6758f, 17.3086f, 5.0156f, 17.3086f, 6.6758f)
                lineTo(17.3086f, 9.5547f)
                lineTo(19.6563f, 9.5547f)
                close()
                // The cuff runs from x 1.9961 to 7.8789 over y 10.7344 to 21.3242, mirroring the
                // thumbs-down cuff's y 3.6758 to 14.2656 (25 minus 14.2656 is 10.7344).
                moveTo(1.9961f, 18.3828f)
                curveTo(1.9961f, 20.0078f, 3.3398f, 21.3242f, 4.9961f, 21.3242f)
                lineTo(7.8789f, 21.3242f)
                lineTo(7.8789f, 10.7344f)
                lineTo(4.9961f, 10.7344f)
                curveTo(3.3398f, 10.7344f, 1.9961f, 12.0508f, 1.9961f, 13.6758f)
                close()
                moveTo(1.9961f, 18.3828f)
            }
        }.build()
        // also caches the vector before it is returned, so the next read skips building.
        return icon.also { thumbUpCache = it }
    }
