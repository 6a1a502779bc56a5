/*
 * Builds a 24 by 24 chart icon the first time IconSet.Graph is read and caches it in graphCache,
 * so later reads reuse the same ImageVector. One stroked, unfilled path holds an open trend line
 * and, around it, a closed, heavily rounded square frame.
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
private var graphCache: ImageVector? = null

val IconSet.Graph: ImageVector
    get() {
        graphCache?.let { return it }
        val result = ImageVector.Builder(
            name = "Graph",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = false,
        ).apply {
            // This group does nothing to the drawing: it has no rotation, a unit scale, and no
            // offset or clip.
            addGroup("", 0f, 0f, 0f, 1f, 1f, 0f, 0f, emptyList())
            path(
                strokeLineWidth = 1.5f,
                stroke = SolidColor(Color(0xFF0C0A09)),
                strokeAlpha = 1f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 1f,
                fill = null,
                fillAlpha = 1f,
                pathFillType = PathFillType.NonZero,
            ) {
            // The trend line rises from (7, 14.73) to about (11, 11), dips to (13.1, 13.9), then
            // climbs to (17.5, 9.5). The short curves round the two turns. It is never closed, so
            // the close() further down applies only to the frame.
            moveTo(7.0f, 14.7273f)

            lineTo(10.9045f, 11.0852f)

            curveTo(11.0759f, 10.9866f, 11.2946f, 11.0397f, 11.4015f, 11.206f)
            lineTo(13.1065f, 13.8565f)

            curveTo(13.2183f, 14.0303f, 13.4561f, 14.0687f, 13.6169f, 13.9391f)
            lineTo(17.5f, 9.5f)

            // The frame's edges sit at 3 and 21. Each straight side is only 2 units long (11 to
            // 13), and the other 8 units of each side bend into a three-curve corner, which gives
            // the 18-unit square its strongly rounded look.
            moveTo(11.0f, 21.0f)

            horizontalLineTo(13.0f)

            curveTo(15.8003f, 21.0f, 17.2004f, 21.0f, 18.27f, 20.455f)

            curveTo(19.2108f, 19.9757f, 19.9757f, 19.2108f, 20.455f, 18.27f)

            curveTo(21.0f, 17.2004f, 21.0f, 15.8003f, 21.0f, 13.0f)

            verticalLineTo(11.0f)

            curveTo(21.0f, 8.1997f, 21.0f, 6.7996f, 20.455f, 5.7301f)

            curveTo(19.9757f, 4.7892f, 19.2108f, 4.0243f, 18.27f, 3.545f)

            curveTo(17.2004f, 3.0f, 15.8003f, 3.0f, 13.0f, 3.0f)

            horizontalLineTo(11.0f)

            curveTo(8.1997f, 3.0f, 6.7996f, 3.0f, 5.7301f, 3.545f)

            curveTo(4.7892f, 4.0243f, 4.0243f, 4.7892f, 3.545f, 5.7301f)

            curveTo(3.0f, 6.7996f, 3.0f, 8.1997f, 3.0f, 11.0f)

            verticalLineTo(13.0f)

            curveTo(3.0f, 15.8003f, 3.0f, 17.2004f, 3.545f, 18.27f)

            curveTo(4.0243f, 19.2108f, 4.7892f, 19.9757f, 5.7301f, 20.455f)

            curveTo(6.7996f, 21.0f, 8.1997f, 21.0f, 11.0f, 21.0f)

            close()
            }
            clearGroup()
        }.build()
        graphCache = result
        return result
    }
