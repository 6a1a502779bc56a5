/*
 * Builds, once, a filled 24 by 24 triangle with its base along the top edge and its point at the
 * bottom centre. It caches the result in a file-private variable, so later reads of
 * IconSet.TriangleDown return the same ImageVector.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

private var triangleDownIcon:ImageVector? = null
public val IconSet.TriangleDown: ImageVector
    get() {
        if (triangleDownIcon != null) {
            return triangleDownIcon!!
        }
        triangleDownIcon = Builder(name = "TriangleDown", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth = 0.0f,
                    strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // Corners (0,0) and (24,0) span the top edge, (12,24) is the bottom midpoint, and
                // close() draws the top side.
                moveTo(0.0f, 0.0f)
                lineTo(12.0f, 24.0f)
                lineTo(24.0f, 0.0f)
                close()
            }
        }.build()
        return triangleDownIcon!!
    }
