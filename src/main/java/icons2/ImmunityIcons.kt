/*
 * Builds a 24 by 24 outline icon as a Compose ImageVector on the first read and returns that same
 * instance on every later read. The getter checks the file-private cachedIcon and builds only when
 * it is null. The icon is one stroke-only path made of three subpaths: an open body outline, a
 * plus sign in its gap and a closed lens circle.
 */
package icons2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * Null until the getter first builds the vector, then reused so the path data is turned into nodes
 * only once.
 */
private var cachedIcon: androidx.compose.ui.graphics.vector.ImageVector? = null

val snapCameraIcon: androidx.compose.ui.graphics.vector.ImageVector
    get() {
        cachedIcon?.let { return it }
        val icon: androidx.compose.ui.graphics.vector.ImageVector = ImageVector.Builder(
            name = "SnapCamera",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // Fill is null, so every subpath is drawn only as a 1.5-unit stroke with round caps
            // and joins.
            addPath(
                pathData = PathBuilder().apply {
                    // The outline runs down the right side, left along the bottom, up the left
                    // side and over the raised top, then stops unclosed at (14.46, 5.46), leaving
                    // the top-right corner open.
                    moveTo(19.98f, 12f)
                    curveTo(19.98f, 12f, 20f, 12.22f, 20f, 13f)
                    curveTo(20f, 15.42f, 19.99f, 16.63f, 19.51f, 17.57f)
                    curveTo(19.08f, 18.41f, 18.39f, 19.09f, 17.54f, 19.52f)
                    curveTo(16.58f, 20f, 15.32f, 20f, 12.8f, 20f)
                    horizontalLineTo(9.2f)
                    curveTo(6.68f, 20f, 5.42f, 20f, 4.46f, 19.52f)
                    curveTo(3.61f, 19.09f, 2.92f, 18.41f, 2.49f, 17.57f)
                    curveTo(2.01f, 16.63f, 2f, 15.42f, 2f, 13f)
                    curveTo(2f, 10.58f, 2.01f, 9.37f, 2.49f, 8.43f)
                    curveTo(2.92f, 7.59f, 3.61f, 6.91f, 4.46f, 6.48f)
                    curveTo(5.02f, 6.2f, 5.79f, 6.08f, 6.33f, 6.04f)
                    curveTo(6.79f, 5.99f, 7.21f, 5.79f, 7.54f, 5.46f)
                    lineTo(8.71f, 4.29f)
                    curveTo(8.89f, 4.11f, 9.15f, 4f, 9.41f, 4f)
                    horizontalLineTo(12.59f)
                    curveTo(12.85f, 4f, 13.11f, 4.11f, 13.29f, 4.29f)
                    lineTo(14.46f, 5.46f)
                    // Plus sign: a bar at y 6 from x 18 to 22, then a bar at x 20 from y 8 up to
                    // 4, crossing at (20, 6) inside the open corner.
                    moveTo(18f, 6f)
                    horizontalLineTo(22f)
                    moveTo(20f, 8f)
                    verticalLineTo(4f)
                    // Four curves trace a circle centred at (11, 12.5) with radius 3; close()
                    // shuts only this last subpath.
                    moveTo(11f, 9.5f)
                    curveTo(9.34f, 9.5f, 8f, 10.84f, 8f, 12.5f)
                    curveTo(8f, 14.16f, 9.34f, 15.5f, 11f, 15.5f)
                    curveTo(12.66f, 15.5f, 14f, 14.16f, 14f, 12.5f)
                    curveTo(14f, 10.84f, 12.66f, 9.5f, 11f, 9.5f)
                    close()
                }.nodes,
                pathFillType = PathFillType.NonZero,
                name = "",
                fill = null,
                fillAlpha = 1f,
                stroke = SolidColor(Color(0xFF0C0A09)),
                strokeAlpha = 1f,
                strokeLineWidth = 1.5f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 1f
            )
        }.build()
        cachedIcon = icon
        return icon
    }
