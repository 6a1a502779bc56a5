/*
 * Lazily builds a 12 by 14 stroked icon of a stem carrying three leaf shapes. It caches the icon
 * in the file-private _Fibre and returns that instance on every later read. The stroke is dark and
 * 1.5 wide, with round caps and miter joins.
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

public val IconSet.Fibre: ImageVector
    get() {
        if (_Fibre != null) {
            return _Fibre!!
        }
        _Fibre = ImageVector.Builder(name = "Fibre", defaultWidth = 12.0.dp, defaultHeight = 14.0.dp,
                viewportWidth = 12.0f, viewportHeight = 14.0f).apply {
            // A miter limit of 1.0 is below the miter ratio of any real corner, so corners render
            // as bevels rather than points.
            path(fill = null, stroke = SolidColor(Color(0xFF0C0A09)),
                    strokeLineWidth = 1.5f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Miter,
                    strokeLineMiter = 1.0f, pathFillType = PathFillType.NonZero) {
                // The open stem runs from the base of the middle leaf at y 7.50 down to y 13.
                // Round caps extend each end by 0.75, half the stroke width.
                moveTo(6.0f, 7.49793f)
                verticalLineTo(13.0f)
                // The middle leaf is symmetric about x = 6 (7.88146 + 4.1185 ≈ 12). It spans y ≈
                // 0.97 to 7.53, with tight turns at both ends.
                moveTo(7.88146f, 4.24896f)
                curveTo(7.8815f, 5.553f, 7.2502f, 6.7059f, 6.2838f, 7.4041f)
                curveTo(6.1106f, 7.5292f, 5.8894f, 7.5292f, 5.7162f, 7.4041f)
                curveTo(4.7498f, 6.7059f, 4.1185f, 5.553f, 4.1185f, 4.249f)
                curveTo(4.1185f, 2.9449f, 4.7498f, 1.792f, 5.7162f, 1.0939f)
                curveTo(5.8894f, 0.9687f, 6.1106f, 0.9687f, 6.2838f, 1.0939f)
                curveTo(7.2502f, 1.792f, 7.8815f, 2.9449f, 7.8815f, 4.249f)
                close()
                // The right leaf is tilted and reaches from near the stem at x ≈ 6.02 out to x ≈
                // 11. The left leaf below mirrors it about x = 6 (7.6726 + 4.3274 = 12).
                moveTo(9.34464f, 9.65005f)
                curveTo(8.3859f, 10.2729f, 7.2669f, 10.3008f, 6.3254f, 9.8356f)
                curveTo(6.119f, 9.7336f, 5.9954f, 9.492f, 6.0204f, 9.2381f)
                curveTo(6.1337f, 8.0891f, 6.7146f, 7.014f, 7.6726f, 6.3916f)
                curveTo(8.6314f, 5.7688f, 9.7503f, 5.7409f, 10.6918f, 6.2061f)
                curveTo(10.8983f, 6.3081f, 11.0218f, 6.5497f, 10.9968f, 6.8035f)
                curveTo(10.8835f, 7.9525f, 10.3027f, 9.0277f, 9.3446f, 9.6501f)
                close()
                moveTo(4.3274f, 6.39161f)
                curveTo(3.3686f, 5.7688f, 2.2497f, 5.7409f, 1.3082f, 6.2061f)
                curveTo(1.1017f, 6.3081f, 0.9782f, 6.5497f, 1.0032f, 6.8035f)
                curveTo(1.1165f, 7.9525f, 1.6973f, 9.0277f, 2.6554f, 9.6501f)
                curveTo(3.6141f, 10.2729f, 4.7331f, 10.3008f, 5.6746f, 9.8356f)
                curveTo(5.881f, 9.7336f, 6.0046f, 9.492f, 5.9796f, 9.2381f)
                curveTo(5.8663f, 8.0891f, 5.2855f, 7.014f, 4.3274f, 6.3916f)
                close()
            }
        }
        .build()
        return _Fibre!!
    }

private var _Fibre: ImageVector? = null
