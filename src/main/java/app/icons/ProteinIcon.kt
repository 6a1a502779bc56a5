/*
 * Builds a 16 by 16 outline of a single closed, rounded shape the first time IconSet.Protein is
 * read and caches it in proteinCache. The shape is one stroked, unfilled subpath inside a group
 * that does not transform or clip it.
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
private var proteinCache: ImageVector? = null

val IconSet.Protein: ImageVector
    get() {
        proteinCache?.let { return it }
        val result = ImageVector.Builder(
            name = "Protein",
            defaultWidth = 16.dp,
            defaultHeight = 16.dp,
            viewportWidth = 16f,
            viewportHeight = 16f,
            autoMirror = false,
        ).apply {
            addGroup("", 0f, 0f, 0f, 1f, 1f, 0f, 0f, emptyList())
            // With StrokeJoin.Miter and a miter limit of 1, any sharp corner in the outline is
            // drawn beveled.
            path(
                strokeLineWidth = 1.5f,
                stroke = SolidColor(Color(0xFF0C0A09)),
                strokeAlpha = 1f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1f,
                fill = null,
                fillAlpha = 1f,
                pathFillType = PathFillType.NonZero,
            ) {
            // The outline starts on the right edge at (12.85, 6.44) and sweeps down and left to a
            // lower tip near (4, 12.6). It then rises through (7.74, 4.28), rounds the top near
            // (11.28, 3.03), and comes back to the start.
            moveTo(12.8547f, 6.4376f)

            verticalLineTo(6.43768f)

            curveTo(12.8419f, 9.3741f, 10.5468f, 12.4022f, 7.7211f, 13.2077f)

            lineTo(7.72097f, 13.2077f)

            curveTo(6.3538f, 13.5976f, 5.0275f, 13.4267f, 4.016f, 12.6149f)

            curveTo(2.7367f, 11.5861f, 2.9184f, 9.6541f, 4.2585f, 8.8629f)

            lineTo(4.2585f, 8.86294f)

            curveTo(5.9166f, 7.884f, 7.2411f, 6.1372f, 7.7361f, 4.2764f)

            curveTo(8.1364f, 2.7722f, 9.948f, 2.0762f, 11.2836f, 3.0304f)

            curveTo(12.3537f, 3.7949f, 12.861f, 5.0407f, 12.8547f, 6.4376f)

            // The last curve already ends at the start point, so close() adds no visible length
            // and only joins the two ends.
            close()
            }
            clearGroup()
        }.build()
        proteinCache = result
        return result
    }
