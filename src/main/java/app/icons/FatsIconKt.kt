/*
 * Lazily builds a 16 by 16 filled icon, caches it in the file-private _Fats and returns that
 * instance on every later read. The single path has no stroke. Each outline is already a closed
 * band about 1.5 units thick, drawn as separate closed subpaths that meet edge to edge. Together
 * they form a drop shape, pointed at the top and round at the bottom, with a small ring inside it.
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

public val IconSet.Fats: ImageVector
    get() {
        if (_Fats != null) {
            return _Fats!!
        }
        _Fats = ImageVector.Builder(name = "Fats", defaultWidth = 16.0.dp, defaultHeight = 16.0.dp,
                viewportWidth = 16.0f, viewportHeight = 16.0f).apply {
            group {
                // The stroke is null, so the stroke width, cap, join and miter values here have no
                // visible effect; only the fill shows.
                path(fill = SolidColor(Color(0xFF0C0A09)), stroke = null, strokeLineWidth = 1.0f,
                        strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Miter, strokeLineMiter = 1.0f,
                        pathFillType = PathFillType.NonZero) {
                    // Four near-flat triangles, each about 0.75 units long, close hairline seams
                    // where neighbouring bands meet. Two sit at the top join near (8, 2.07) and
                    // one sits on each side at y ≈ 9.27.
                    moveTo(8.40165f, 1.47325f)
                    lineTo(7.94119f, 2.06527f)
                    lineTo(7.94315f, 2.06678f)
                    lineTo(8.40165f, 1.47325f)
                    close()
                    moveTo(7.58834f, 1.47325f)
                    lineTo(8.04336f, 2.06949f)
                    lineTo(8.04879f, 2.06527f)
                    lineTo(7.58834f, 1.47325f)
                    close()
                    moveTo(2.60164f, 9.26659f)
                    horizontalLineTo(3.35165f)
                    lineTo(3.35163f, 9.2625f)
                    lineTo(2.60164f, 9.26659f)
                    close()
                    moveTo(13.4017f, 9.27326f)
                    lineTo(12.6517f, 9.27187f)
                    verticalLineTo(9.27326f)
                    horizontalLineTo(13.4017f)
                    close()
                    // A small cap over the drop's point: its control points at y 0.48 round off
                    // the tip above the 2.07 join.
                    moveTo(8.86211f, 0.881238f)
                    curveTo(8.3513f, 0.4839f, 7.6387f, 0.4839f, 7.1279f, 0.8812f)
                    lineTo(8.04879f, 2.06527f)
                    curveTo(8.018f, 2.0892f, 7.972f, 2.0892f, 7.9412f, 2.0653f)
                    lineTo(8.86211f, 0.881238f)
                    close()
                    // The left upper band runs from the tip down to the side at y ≈ 9.27. There
                    // its outer edge is at x 1.85 and its inner edge at 3.35, a thickness of 1.5.
                    moveTo(7.13333f, 0.877039f)
                    curveTo(6.4762f, 1.3785f, 5.1709f, 2.4512f, 4.026f, 3.8874f)
                    curveTo(2.8908f, 5.3114f, 1.8403f, 7.1841f, 1.8517f, 9.2707f)
                    lineTo(3.35163f, 9.2625f)
                    curveTo(3.343f, 7.6758f, 4.1525f, 6.1351f, 5.1989f, 4.8224f)
                    curveTo(6.2357f, 3.5219f, 7.4338f, 2.5347f, 8.0433f, 2.0695f)
                    lineTo(7.13333f, 0.877039f)
                    close()
                    // The lower-left quarter of the round bottom is centred at (8, 9.27). Its
                    // outer edge reaches y 15.42 and its inner edge 13.92, giving radii of 6.15
                    // and 4.65.
                    moveTo(1.85164f, 9.26659f)
                    curveTo(1.8516f, 12.6535f, 4.6069f, 15.4166f, 8.0017f, 15.4166f)
                    verticalLineTo(13.9166f)
                    curveTo(5.4365f, 13.9166f, 3.3516f, 11.8263f, 3.3516f, 9.2666f)
                    horizontalLineTo(1.85164f)
                    close()
                    // The lower-right quarter mirrors the left one about x = 8 (14.1517 − 8 ≈
                    // 6.15).
                    moveTo(8.00167f, 15.4166f)
                    curveTo(11.3953f, 15.4166f, 14.1517f, 12.6614f, 14.1517f, 9.2733f)
                    horizontalLineTo(12.6517f)
                    curveTo(12.6517f, 11.8318f, 10.5681f, 13.9166f, 8.0017f, 13.9166f)
                    verticalLineTo(15.4166f)
                    close()
                    // The right upper band rises from the side back to the tip join at (7.94,
                    // 2.07).
                    moveTo(14.1516f, 9.27464f)
                    curveTo(14.1554f, 7.2142f, 13.0986f, 5.3422f, 11.9638f, 3.9141f)
                    curveTo(10.818f, 2.4723f, 9.5144f, 1.3852f, 8.8602f, 0.8797f)
                    lineTo(7.94315f, 2.06678f)
                    curveTo(8.5489f, 2.5347f, 9.7486f, 3.5376f, 10.7895f, 4.8474f)
                    curveTo(11.8413f, 6.171f, 12.6545f, 7.7123f, 12.6517f, 9.2719f)
                    lineTo(14.1516f, 9.27464f)
                    close()
                    // Four quarter-band pieces make a ring centred at (9.82, 10.49). Its inner
                    // radius is 0.41 (10.2316 − 9.8216) and its outer radius is 1.91 (11.7316 −
                    // 9.8216), so it is again 1.5 thick.
                    moveTo(10.2316f, 10.4933f)
                    curveTo(10.2316f, 10.7197f, 10.0481f, 10.9033f, 9.8216f, 10.9033f)
                    verticalLineTo(12.4033f)
                    curveTo(10.8765f, 12.4033f, 11.7316f, 11.5481f, 11.7316f, 10.4933f)
                    horizontalLineTo(10.2316f)
                    close()
                    moveTo(9.82162f, 10.9033f)
                    curveTo(9.5952f, 10.9033f, 9.4116f, 10.7197f, 9.4116f, 10.4933f)
                    horizontalLineTo(7.91162f)
                    curveTo(7.9116f, 11.5481f, 8.7668f, 12.4033f, 9.8216f, 12.4033f)
                    verticalLineTo(10.9033f)
                    close()
                    moveTo(9.41162f, 10.4933f)
                    curveTo(9.4116f, 10.2668f, 9.5952f, 10.0833f, 9.8216f, 10.0833f)
                    verticalLineTo(8.58325f)
                    curveTo(8.7668f, 8.5832f, 7.9116f, 9.4384f, 7.9116f, 10.4933f)
                    horizontalLineTo(9.41162f)
                    close()
                    moveTo(9.82162f, 10.0833f)
                    curveTo(10.0481f, 10.0833f, 10.2316f, 10.2668f, 10.2316f, 10.4933f)
                    horizontalLineTo(11.7316f)
                    curveTo(11.7316f, 9.4384f, 10.8765f, 8.5832f, 9.8216f, 8.5832f)
                    verticalLineTo(10.0833f)
                    close()
                }
            }
        }
        .build()
        return _Fats!!
    }

private var _Fats: ImageVector? = null
