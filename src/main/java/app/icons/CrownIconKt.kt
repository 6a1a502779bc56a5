/*
 * Lazily builds a 16 by 16 white crown outline the first time the property is read. The outline is
 * stroked 1.5 units wide with round caps and joins. The getter stores the result in the
 * file-private _Crown and returns that same instance on every later read.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

public val IconSet.Crown: ImageVector
    get() {
        if (_Crown != null) {
            return _Crown!!
        }
        _Crown = ImageVector.Builder(name = "Crown", defaultWidth = 16.0.dp, defaultHeight = 16.0.dp,
                viewportWidth = 16.0f, viewportHeight = 16.0f).apply {
            group {
                path(fill = null, stroke = SolidColor(Color(0xFFFFFFFF)),
                        strokeLineWidth = 1.5f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
                        strokeLineMiter = 1.0f, pathFillType = PathFillType.NonZero) {
                    // A lone curve forms the base band: its ends sit at y 14.33 and its control
                    // points at y 13.17, so it bows upward.
                    moveTo(12.8194f, 14.3334f)
                    curveTo(9.7121f, 13.1682f, 6.2878f, 13.1682f, 3.1804f, 14.3334f)
                    // The crown outline is mirror-symmetric about x = 8, since each x pair sums to
                    // 16 (e.g. 13.2943 + 2.70539). It runs up the right side to its tip, down to a
                    // valley, up to the centre peak near y 1.6, then traces the left half.
                    moveTo(13.2943f, 11.8049f)
                    lineTo(14.9509f, 4.62653f)
                    curveTo(15.0457f, 4.2159f, 14.5436f, 3.9376f, 14.2456f, 4.2356f)
                    curveTo(12.5421f, 5.9391f, 9.6518f, 5.3458f, 8.7571f, 3.109f)
                    lineTo(8.24714f, 1.83416f)
                    curveTo(8.1578f, 1.6109f, 7.8419f, 1.6109f, 7.7526f, 1.8342f)
                    lineTo(7.24264f, 3.10905f)
                    curveTo(6.3479f, 5.3458f, 3.4576f, 5.9391f, 1.7542f, 4.2356f)
                    curveTo(1.4562f, 3.9376f, 0.9541f, 4.2159f, 1.0488f, 4.6265f)
                    lineTo(2.70539f, 11.8049f)
                    curveTo(6.119f, 10.5248f, 9.8808f, 10.5248f, 13.2943f, 11.8049f)
                    close()
                }
            }
        }
        .build()
        // The !! is needed because Kotlin never smart-casts a top-level var; build() has just
        // stored a non-null value.
        return _Crown!!
    }

private var _Crown: ImageVector? = null
