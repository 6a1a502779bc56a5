/*
 * Lazily builds a 12 by 10 icon of two white, right-pointing chevrons stroked 1.5 wide with round
 * caps and joins. It caches the icon in the file-private _DoubleChevronRight and returns the
 * cached instance on later reads.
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

public val IconSet.DoubleChevronRight: ImageVector
    get() {
        if (_DoubleChevronRight != null) {
            return _DoubleChevronRight!!
        }
        _DoubleChevronRight = ImageVector.Builder(name = "DoubleChevronRight", defaultWidth = 12.0.dp,
                defaultHeight = 10.0.dp, viewportWidth = 12.0f, viewportHeight = 10.0f).apply {
            path(fill = null, stroke = SolidColor(Color(0xFFFFFFFF)),
                    strokeLineWidth = 1.5f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
                    strokeLineMiter = 1.0f, pathFillType = PathFillType.NonZero) {
                // The front chevron runs from (7, 1) to a rounded apex at about (11.04, 5) and
                // back to (7, 9). It is symmetric about y = 5, since 4.7021 + 5.2979 = 10.
                moveTo(7.0f, 1.0f)
                curveTo(8.4619f, 2.0621f, 9.7713f, 3.3071f, 10.8942f, 4.7021f)
                curveTo(11.0353f, 4.8774f, 11.0353f, 5.1226f, 10.8942f, 5.2979f)
                curveTo(9.7713f, 6.6929f, 8.4619f, 7.9379f, 7.0f, 9.0f)
                // A new subpath starts here, so the two chevrons are not joined. The rear one
                // repeats the same curves shifted 6 units left (7 becomes 1, 10.8942 becomes
                // 4.8942).
                moveTo(1.0f, 1.0f)
                curveTo(2.4619f, 2.0621f, 3.7713f, 3.3071f, 4.8942f, 4.7021f)
                curveTo(5.0353f, 4.8774f, 5.0353f, 5.1226f, 4.8942f, 5.2979f)
                curveTo(3.7713f, 6.6929f, 2.4619f, 7.9379f, 1.0f, 9.0f)
            }
        }
        .build()
        return _DoubleChevronRight!!
    }

private var _DoubleChevronRight: ImageVector? = null
