/*
 * Lazily builds a 24 by 24 icon of two four-pointed stars, filled and stroked in white. It caches
 * the result in the file-private _Fab and returns that instance on every later read. Both stars
 * are drawn in one group, the large one first. Each star is a closed path with short straight runs
 * at its tips and curves bending toward its centre.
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

public val IconSet.Fab: ImageVector
    get() {
        if (_Fab != null) {
            return _Fab!!
        }
        // The builder is named "vector" rather than after the property. The getter returns the
        // cached field and never looks the icon up by this name.
        _Fab = ImageVector.Builder(name = "vector", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            group {
                // Stroking a filled shape 0.5 wide with round joins grows the outline by 0.25 on
                // each side and blunts the sharp tips.
                path(fill = SolidColor(Color(0xFFFFFFFF)), stroke = SolidColor(Color(0xFFFFFFFF)),
                        strokeLineWidth = 0.5f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
                        strokeLineMiter = 1.0f, pathFillType = PathFillType.NonZero) {
                    // The large star is centred at (14, 14), with tips at (14, 6), (21, 14), (14,
                    // 22) and (7, 14). It therefore reaches 7 units sideways and 8 units up and
                    // down.
                    moveTo(14.0f, 6.0f)
                    lineTo(14.2768f, 8.23975f)
                    curveTo(14.6259f, 11.0656f, 16.7488f, 13.3139f, 19.4848f, 13.7555f)
                    lineTo(21.0f, 14.0f)
                    lineTo(19.4848f, 14.2445f)
                    curveTo(16.7488f, 14.6861f, 14.6259f, 16.9344f, 14.2768f, 19.7603f)
                    lineTo(14.0f, 22.0f)
                    lineTo(13.7232f, 19.7603f)
                    curveTo(13.3741f, 16.9344f, 11.2512f, 14.6861f, 8.5152f, 14.2445f)
                    lineTo(7.0f, 14.0f)
                    lineTo(8.5152f, 13.7555f)
                    curveTo(11.2512f, 13.3139f, 13.3741f, 11.0656f, 13.7232f, 8.2398f)
                    lineTo(14.0f, 6.0f)
                    close()
                }
                path(fill = SolidColor(Color(0xFFFFFFFF)), stroke = SolidColor(Color(0xFFFFFFFF)),
                        strokeLineWidth = 0.5f, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round,
                        strokeLineMiter = 1.0f, pathFillType = PathFillType.NonZero) {
                    // The small star is centred at (5, 5) with all four tips 4 units away: (5, 1),
                    // (9, 5), (5, 9) and (1, 5).
                    moveTo(5.0f, 1.0f)
                    lineTo(5.09946f, 1.60383f)
                    curveTo(5.3781f, 3.2958f, 6.7042f, 4.6219f, 8.3962f, 4.9005f)
                    lineTo(9.0f, 5.0f)
                    lineTo(8.39617f, 5.09946f)
                    curveTo(6.7042f, 5.3781f, 5.3781f, 6.7042f, 5.0995f, 8.3962f)
                    lineTo(5.0f, 9.0f)
                    lineTo(4.90054f, 8.39617f)
                    curveTo(4.6219f, 6.7042f, 3.2958f, 5.3781f, 1.6038f, 5.0995f)
                    lineTo(1.0f, 5.0f)
                    lineTo(1.60383f, 4.90054f)
                    curveTo(3.2958f, 4.6219f, 4.6219f, 3.2958f, 4.9005f, 1.6038f)
                    lineTo(5.0f, 1.0f)
                    close()
                }
            }
        }
        .build()
        return _Fab!!
    }

private var _Fab: ImageVector? = null
