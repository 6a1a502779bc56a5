/*
 * Builds a 16 by 16 flag outline the first time IconSet.Flag is read and stores it in flagCache,
 * so every later read returns the same ImageVector without rebuilding it. The drawing is one
 * stroked, unfilled path with two subpaths: an open pole and a closed wavy banner.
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
 * Stays null until the getter below builds the vector, and only that getter writes it.
 */
private var flagCache: ImageVector? = null

val IconSet.Flag: ImageVector
    get() {
        // Returns the cached vector at once; the build below runs only while the cache is null.
        flagCache?.let { return it }
        val result = ImageVector.Builder(
            name = "Flag",
            defaultWidth = 16.dp,
            defaultHeight = 16.dp,
            viewportWidth = 16f,
            viewportHeight = 16f,
            autoMirror = false,
        ).apply {
            // This group has no rotation, a scale of 1, and no offset or clip, so path coordinates
            // are used as written; clearGroup() below ends the group.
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
            // The pole is a 12-unit vertical line at x 3.33 from y 2 to y 14. It is left open, so
            // the round caps finish both ends.
            moveTo(3.33337f, 2f)

                lineTo(3.33337f, 14f)

                // The banner runs right along a wavy lower edge, up the right side to y 2.99, and
                // back left along a wavy upper edge. It then goes down near the pole to y 8.97,
                // and close() joins it to this start point.
                moveTo(4.31464f, 9.01111f)

                curveTo(5.5044f, 8.6094f, 6.8092f, 8.736f, 7.8994f, 9.359f)

                curveTo(8.9559f, 9.9627f, 10.2154f, 10.1012f, 11.3778f, 9.7414f)

                lineTo(12.2507f, 9.47121f)

                curveTo(12.4981f, 9.3947f, 12.6667f, 9.1659f, 12.6667f, 8.907f)

                verticalLineTo(2.99011f)

                curveTo(12.6667f, 2.3971f, 11.5558f, 2.9455f, 11.3033f, 3.0237f)

                curveTo(10.193f, 3.3674f, 8.9883f, 3.2135f, 8.0f, 2.6017f)

                curveTo(7.0118f, 1.9899f, 5.8071f, 1.836f, 4.6968f, 2.1797f)

                lineTo(3.73261f, 2.47813f)

                curveTo(3.4952f, 2.5516f, 3.3334f, 2.7711f, 3.3334f, 3.0196f)

                verticalLineTo(8.97072f)

                curveTo(3.3334f, 9.4745f, 4.092f, 9.0863f, 4.3146f, 9.0111f)

                close()
            }
            clearGroup()
        }.build()
        flagCache = result
        return result
    }
