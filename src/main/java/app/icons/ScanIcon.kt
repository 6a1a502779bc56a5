/*
 * Builds a 16 by 16 filled icon the first time IconSet.Scan is read and caches it in scanCache.
 * Unlike the stroked icons, it paints filled areas: three quarter-ring bands and a dot, all
 * centered on (2.3533, 13.6467) near the lower-left corner. Each band is one closed loop made of
 * an outer arc, a rounded end, an inner arc back and a rounded start.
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
 * Stays null until the getter's first build, and only that getter writes it.
 */
private var scanCache: ImageVector? = null

val IconSet.Scan: ImageVector
    get() {
        scanCache?.let { return it }
        val result = ImageVector.Builder(
            name = "Scan",
            defaultWidth = 16.dp,
            defaultHeight = 16.dp,
            viewportWidth = 16f,
            viewportHeight = 16f,
            autoMirror = false,
        ).apply {
            addGroup("", 0f, 0f, 0f, 1f, 1f, 0f, 0f, emptyList())
            // The stroke is null, so the width, cap, join and miter settings have no effect, and
            // the shapes are opaque white fill. No two subpaths overlap, so EvenOdd fills each one
            // solidly, just as NonZero would.
            path(
                strokeLineWidth = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1f,
                fill = SolidColor(Color(0xFFFFFFFF)),
                fillAlpha = 1f,
                pathFillType = PathFillType.EvenOdd,
            ) {
            // The outer band has an outer radius of 12.1467 (14.5 - 2.3533) and an inner radius of
            // 11.1467 (13.5 - 2.3533), so it is 1 unit thick. The curves through 2.0772 and
            // 14.2761 cap each end with a half circle of radius 0.5.
            moveTo(1.85333f, 2.0f)

            curveTo(1.8533f, 1.7239f, 2.0772f, 1.5f, 2.3533f, 1.5f)

            curveTo(9.0628f, 1.5f, 14.5f, 6.9372f, 14.5f, 13.6467f)

            curveTo(14.5f, 13.9228f, 14.2761f, 14.1467f, 14.0f, 14.1467f)

            curveTo(13.7239f, 14.1467f, 13.5f, 13.9228f, 13.5f, 13.6467f)

            curveTo(13.5f, 7.4895f, 8.5105f, 2.5f, 2.3533f, 2.5f)

            curveTo(2.0772f, 2.5f, 1.8533f, 2.2761f, 1.8533f, 2.0f)

            close()

            // The middle band has radii of 8.5067 and 7.5067. Its start y of 5.14 is 3.64 below
            // the outer band's 1.5, which leaves a 2.64 gap between the bands (11.1467 - 8.5067).
            moveTo(1.85333f, 5.64f)

            curveTo(1.8533f, 5.3639f, 2.0772f, 5.14f, 2.3533f, 5.14f)

            curveTo(7.0495f, 5.14f, 10.86f, 8.9505f, 10.86f, 13.6467f)

            curveTo(10.86f, 13.9228f, 10.6361f, 14.1467f, 10.36f, 14.1467f)

            curveTo(10.0839f, 14.1467f, 9.86f, 13.9228f, 9.86f, 13.6467f)

            curveTo(9.86f, 9.5028f, 6.4972f, 6.14f, 2.3533f, 6.14f)

            curveTo(2.0772f, 6.14f, 1.8533f, 5.9161f, 1.8533f, 5.64f)

            close()

            // The inner band has radii of 4.8667 and 3.8667. It sits another 3.64 further in and
            // keeps the same 2.64 gap from the middle band.
            moveTo(1.85333f, 9.28f)

            curveTo(1.8533f, 9.0039f, 2.0772f, 8.78f, 2.3533f, 8.78f)

            curveTo(5.0428f, 8.78f, 7.22f, 10.9572f, 7.22f, 13.6467f)

            curveTo(7.22f, 13.9228f, 6.9961f, 14.1467f, 6.72f, 14.1467f)

            curveTo(6.4439f, 14.1467f, 6.22f, 13.9228f, 6.22f, 13.6467f)

            curveTo(6.22f, 11.5095f, 4.4905f, 9.78f, 2.3533f, 9.78f)

            curveTo(2.0772f, 9.78f, 1.8533f, 9.5561f, 1.8533f, 9.28f)

            close()

            // The dot is a circle of radius 0.8534 (3.2067 - 2.3533), built from four quarter
            // curves and centered where all three bands are centered. Because 0.8534 is less than
            // the inner band's 3.8667, the dot never touches a band.
            moveTo(1.5f, 13.6467f)

            curveTo(1.5f, 13.1772f, 1.8839f, 12.7933f, 2.3533f, 12.7933f)

            curveTo(2.8228f, 12.7933f, 3.2067f, 13.1772f, 3.2067f, 13.6467f)

            curveTo(3.2067f, 14.1161f, 2.8228f, 14.5f, 2.3533f, 14.5f)

            curveTo(1.8839f, 14.5f, 1.5f, 14.1161f, 1.5f, 13.6467f)

            close()
            }
            clearGroup()
        }.build()
        scanCache = result
        return result
    }
