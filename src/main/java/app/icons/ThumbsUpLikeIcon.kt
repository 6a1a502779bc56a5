/*
 * Builds a 56 by 56 vector image once and caches it in a file-private variable, so every read of
 * the IconSet.ThumbsUpLike extension property after the first returns the same ImageVector. The
 * paths are filled and not stroked. Later paths paint over earlier ones, so their order decides
 * what stays visible. Two paths cover a large outline on the right, a rounded rectangle and a dot
 * sit on the left, and small rounded bars sit along the top edge.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Null until the first read of the getter below, which sets it. Nothing sets it back to null, so
 * later reads skip the building code.
 */
private var thumbsUpLikeIcon:ImageVector? = null
public val IconSet.ThumbsUpLike: ImageVector
    get() {
        if (thumbsUpLikeIcon != null) {
            return thumbsUpLikeIcon!!
        }
        // At the default size, a 56 dp image over a 56-unit viewport maps one path unit to one dp.
        // apply runs the group and path calls on the builder, and build() produces the finished
        // ImageVector.
        thumbsUpLikeIcon = Builder(name = "ThumbsUpLike", defaultWidth = 56.0.dp, defaultHeight =
                56.0.dp, viewportWidth = 56.0f, viewportHeight = 56.0f).apply {
            // The group takes no arguments, so it adds no rotation, scale or translation. It only
            // nests the paths below.
            group {
                // Stroke is null, so the width, cap, join and miter arguments have no visible
                // effect and only the fill is painted.
                path(fill = SolidColor(Color(0xFFFEDBAB)), stroke = null, strokeLineWidth = 1.0f,
                        strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 1.0f,
                        pathFillType = NonZero) {
                    // Each pair of curves makes one bump on the right edge. From (52.6094,
                    // 36.3125) the curve ends 3.28 units left and up at (49.3281, 33.0312), and
                    // the next curve returns to x 52.6094 at y 29.75. The bumps meet at y 26.4688,
                    // 33.0312, 39.5938 and 46.1562, which are 6.5625 apart.
                    moveTo(52.6094f, 36.3125f)
                    curveTo(52.6094f, 34.5078f, 51.1328f, 33.0312f, 49.3281f, 33.0312f)
                    curveTo(51.1328f, 33.0312f, 52.6094f, 31.5547f, 52.6094f, 29.75f)
                    curveTo(52.6094f, 27.9453f, 51.1328f, 26.4688f, 49.3281f, 26.4688f)
                    horizontalLineTo(35.8751f)
                    curveTo(37.8766f, 20.464f, 37.8438f, 18.4406f, 37.8438f, 14.7656f)
                    curveTo(37.8438f, 12.6327f, 36.4657f, 10.7952f, 34.5625f, 10.1392f)
                    curveTo(34.0376f, 9.9423f, 33.5125f, 9.8438f, 32.9219f, 9.8438f)
                    horizontalLineTo(31.9375f)
                    curveTo(31.3141f, 9.8438f, 30.5266f, 10.336f, 30.3624f, 11.0906f)
                    lineTo(29.4438f, 14.6671f)
                    // Sweeps down to (18.1562, 26.4688), the left end of this outline. The
                    // vertical line then drops it to y 49.4375.
                    curveTo(28.0657f, 20.0155f, 23.6358f, 26.4688f, 18.1562f, 26.4688f)
                    verticalLineTo(49.4375f)
                    lineTo(25.4733f, 51.8656f)
                    curveTo(27.1468f, 52.4233f, 28.8859f, 52.7188f, 30.6578f, 52.7188f)
                    horizontalLineTo(46.0469f)
                    curveTo(47.8591f, 52.7188f, 49.3281f, 51.2495f, 49.3281f, 49.4375f)
                    curveTo(49.3281f, 47.6253f, 47.8591f, 46.1562f, 46.0469f, 46.1562f)
                    horizontalLineTo(49.3281f)
                    curveTo(51.1328f, 46.1562f, 52.6094f, 44.6797f, 52.6094f, 42.875f)
                    curveTo(52.6094f, 41.0703f, 51.1328f, 39.5938f, 49.3281f, 39.5938f)
                    curveTo(51.1328f, 39.5938f, 52.6094f, 38.1172f, 52.6094f, 36.3125f)
                    close()
                }
                // Repeats the right part of the first outline point for point up to (32.9219,
                // 9.8438), then cuts straight down to y 52.7188. Because it is painted second, its
                // fill covers only the area right of x 32.9219.
                path(fill = SolidColor(Color(0xFFFEC478)), stroke = null, strokeLineWidth = 1.0f,
                        strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 1.0f,
                        pathFillType = NonZero) {
                    moveTo(46.0469f, 52.7188f)
                    curveTo(47.8591f, 52.7188f, 49.3281f, 51.2495f, 49.3281f, 49.4375f)
                    curveTo(49.3281f, 47.6253f, 47.8591f, 46.1562f, 46.0469f, 46.1562f)
                    horizontalLineTo(49.3281f)
                    curveTo(51.1328f, 46.1562f, 52.6094f, 44.6797f, 52.6094f, 42.875f)
                    curveTo(52.6094f, 41.0703f, 51.1328f, 39.5938f, 49.3281f, 39.5938f)
                    curveTo(51.1328f, 39.5938f, 52.6094f, 38.1172f, 52.6094f, 36.3125f)
                    curveTo(52.6094f, 34.5078f, 51.1328f, 33.0312f, 49.3281f, 33.0312f)
                    curveTo(51.1328f, 33.0312f, 52.6094f, 31.5547f, 52.6094f, 29.75f)
                    curveTo(52.6094f, 27.9453f, 51.1328f, 26.4688f, 49.3281f, 26.4688f)
                    horizontalLineTo(35.8751f)
                    curveTo(37.8766f, 20.464f, 37.8438f, 18.4406f, 37.8438f, 14.7656f)
                    curveTo(37.8438f, 12.6327f, 36.4657f, 10.7952f, 34.5625f, 10.1392f)
                    curveTo(34.0376f, 9.9423f, 33.5125f, 9.8438f, 32.9219f, 9.8438f)
                    verticalLineTo(52.7188f)
                    horizontalLineTo(46.0469f)
                    close()
                }
                group {
                    // A rounded rectangle from x 3.3906 to 19.7969 and y 23.1875 to 56. The right
                    // corners have radius 4.9219 (19.7969 minus 14.875). The left corners have
                    // radius 1.6406. It overlaps the outline's left edge between x 18.1562 and
                    // 19.7969 and is painted on top there.
                    path(fill = SolidColor(Color(0xFF25A757)), stroke = null, strokeLineWidth = 1.0f,
                            strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 1.0f,
                            pathFillType = NonZero) {
                        moveTo(14.875f, 56.0f)
                        horizontalLineTo(5.03125f)
                        curveTo(4.1244f, 56.0f, 3.3906f, 55.2662f, 3.3906f, 54.3594f)
                        verticalLineTo(24.8281f)
                        curveTo(3.3906f, 23.9213f, 4.1244f, 23.1875f, 5.0313f, 23.1875f)
                        horizontalLineTo(14.875f)
                        curveTo(17.589f, 23.1875f, 19.7969f, 25.3953f, 19.7969f, 28.1094f)
                        verticalLineTo(51.0781f)
                        curveTo(19.7969f, 53.7922f, 17.589f, 56.0f, 14.875f, 56.0f)
                        close()
                    }
                    // Four curves trace a circle centred at (11.5938, 47.7969) with a radius of
                    // about 1.64. It lies inside the rectangle above.
                    path(fill = SolidColor(Color(0xFF25A757)), stroke = null, strokeLineWidth = 1.0f,
                            strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 1.0f,
                            pathFillType = NonZero) {
                        moveTo(11.5938f, 49.4375f)
                        curveTo(12.4998f, 49.4375f, 13.2344f, 48.703f, 13.2344f, 47.7969f)
                        curveTo(13.2344f, 46.8908f, 12.4998f, 46.1562f, 11.5938f, 46.1562f)
                        curveTo(10.6877f, 46.1562f, 9.9531f, 46.8908f, 9.9531f, 47.7969f)
                        curveTo(9.9531f, 48.703f, 10.6877f, 49.4375f, 11.5938f, 49.4375f)
                        close()
                    }
                    // A vertical capsule from x 31.2812 to 34.5625 and y 0 to 6.5625, centred on x
                    // 32.9219, the same x as the cut in the second outline path.
                    path(fill = SolidColor(Color(0xFF25A757)), stroke = null, strokeLineWidth = 1.0f,
                            strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 1.0f,
                            pathFillType = NonZero) {
                        moveTo(34.5625f, 1.64062f)
                        verticalLineTo(4.92188f)
                        curveTo(34.5625f, 5.8407f, 33.8407f, 6.5625f, 32.9219f, 6.5625f)
                        curveTo(32.003f, 6.5625f, 31.2812f, 5.8407f, 31.2812f, 4.9219f)
                        verticalLineTo(1.64062f)
                        curveTo(31.2812f, 0.7218f, 32.003f, 0.0f, 32.9219f, 0.0f)
                        curveTo(33.8407f, 0.0f, 34.5625f, 0.7218f, 34.5625f, 1.6406f)
                        close()
                    }
                    // A diagonal capsule left of the vertical one. Its straight sides each run
                    // 2.32 units in x and y, and rounded ends join them.
                    path(fill = SolidColor(Color(0xFF25A757)), stroke = null, strokeLineWidth = 1.0f,
                            strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 1.0f,
                            pathFillType = NonZero) {
                        moveTo(23.6404f, 9.44475f)
                        lineTo(21.3205f, 7.12479f)
                        curveTo(20.6796f, 6.484f, 20.6796f, 5.4457f, 21.3205f, 4.8048f)
                        curveTo(21.9613f, 4.164f, 22.9996f, 4.164f, 23.6404f, 4.8048f)
                        lineTo(25.9604f, 7.12479f)
                        curveTo(26.6012f, 7.7656f, 26.6012f, 8.8039f, 25.9604f, 9.4448f)
                        curveTo(25.3194f, 10.0856f, 24.2812f, 10.0856f, 23.6404f, 9.4448f)
                        close()
                    }
                }
                group {
                    // Mirror image of the left diagonal capsule about x 32.9219. For example,
                    // 21.3205 maps to 44.5229 and 25.9604 maps to 39.883, and each pair sums to
                    // about 65.84, twice 32.9219.
                    path(fill = SolidColor(Color(0xFF25A757)), stroke = null, strokeLineWidth = 1.0f,
                            strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 1.0f,
                            pathFillType = NonZero) {
                        moveTo(39.883f, 9.44475f)
                        curveTo(39.2421f, 8.8039f, 39.2421f, 7.7656f, 39.883f, 7.1248f)
                        lineTo(42.2029f, 4.80484f)
                        curveTo(42.8437f, 4.164f, 43.882f, 4.164f, 44.5229f, 4.8048f)
                        curveTo(45.1637f, 5.4457f, 45.1637f, 6.484f, 44.5229f, 7.1248f)
                        lineTo(42.2029f, 9.44475f)
                        curveTo(41.5621f, 10.0856f, 40.5239f, 10.0856f, 39.883f, 9.4448f)
                        close()
                    }
                    // Covers the right half of the vertical capsule again, from its centre line x
                    // 32.9219 to 34.5625, with a straight cut down the middle. Painted last, it
                    // lies over the full capsule in the same fill.
                    path(fill = SolidColor(Color(0xFF25A757)), stroke = null, strokeLineWidth = 1.0f,
                            strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 1.0f,
                            pathFillType = NonZero) {
                        moveTo(34.5625f, 1.64062f)
                        verticalLineTo(4.92188f)
                        curveTo(34.5625f, 5.8407f, 33.8407f, 6.5625f, 32.9219f, 6.5625f)
                        verticalLineTo(0.0f)
                        curveTo(33.8407f, 0.0f, 34.5625f, 0.7218f, 34.5625f, 1.6406f)
                        close()
                    }
                }
            }
        }.build()
        // The assertion cannot throw here because the variable was assigned just above.
        return thumbsUpLikeIcon!!
    }
