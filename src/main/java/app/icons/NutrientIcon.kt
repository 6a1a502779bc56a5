/*
 * Builds a 14 by 14 white outline the first time IconSet.Nutrient is read and caches it in
 * nutrientCache. Unlike the grouped icons, it adds its path straight to the builder, so it has no
 * matching clearGroup(). The path holds four subpaths: a stem and three closed petal shapes, all
 * mirror-symmetric about x = 6.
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
private var nutrientCache: ImageVector? = null

val IconSet.Nutrient: ImageVector
    get() {
        nutrientCache?.let { return it }
        val result = ImageVector.Builder(
            name = "Nutrient",
            defaultWidth = 14.dp,
            defaultHeight = 14.dp,
            viewportWidth = 14f,
            viewportHeight = 14f,
            autoMirror = false,
        ).apply {
            // The stroke is opaque white with no fill. A Miter join with a miter limit of 1 falls
            // back to a bevel at any corner sharper than a straight line.
            path(
                strokeLineWidth = 1.5f,
                stroke = SolidColor(Color(0xFFFFFFFF)),
                strokeAlpha = 1f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 1f,
                fill = null,
                fillAlpha = 1f,
                pathFillType = PathFillType.NonZero,
            ) {
            // The stem is a 5.5-unit vertical line at x 6, from the top petal's base near y 7.5
            // down to y 13.
            moveTo(6.0f, 7.49793f)

            verticalLineTo(13.0f)

            // The top petal's x values pair around 6; for example, 7.8815 and 4.1185 sum to 12. So
            // the petal is symmetric about the stem and spans roughly y 0.97 to 7.5.
            moveTo(7.88146f, 4.24896f)

            curveTo(7.8815f, 5.553f, 7.2502f, 6.7059f, 6.2838f, 7.4041f)

            curveTo(6.1106f, 7.5292f, 5.8894f, 7.5292f, 5.7162f, 7.4041f)

            curveTo(4.7498f, 6.7059f, 4.1185f, 5.553f, 4.1185f, 4.249f)

            curveTo(4.1185f, 2.9449f, 4.7498f, 1.792f, 5.7162f, 1.0939f)

            curveTo(5.8894f, 0.9687f, 6.1106f, 0.9687f, 6.2838f, 1.0939f)

            curveTo(7.2502f, 1.792f, 7.8815f, 2.9449f, 7.8815f, 4.249f)

            close()

            // The right petal reaches from the stem at x 6 out to about x 11.
            moveTo(9.34464f, 9.65005f)

            curveTo(8.3859f, 10.2729f, 7.2669f, 10.3008f, 6.3254f, 9.8356f)

            curveTo(6.119f, 9.7336f, 5.9954f, 9.492f, 6.0204f, 9.2381f)

            curveTo(6.1337f, 8.0891f, 6.7146f, 7.014f, 7.6726f, 6.3916f)

            curveTo(8.6314f, 5.7688f, 9.7503f, 5.7409f, 10.6918f, 6.2061f)

            curveTo(10.8983f, 6.3081f, 11.0218f, 6.5497f, 10.9968f, 6.8035f)

            curveTo(10.8835f, 7.9525f, 10.3027f, 9.0277f, 9.3446f, 9.6501f)

            close()

            // The left petal mirrors the right one through x' = 12 - x with the same y values. For
            // example, 10.6918 on the right becomes 1.3082 here, and 9.3446 becomes 2.6554.
            moveTo(4.3274f, 6.39161f)

            curveTo(3.3686f, 5.7688f, 2.2497f, 5.7409f, 1.3082f, 6.2061f)

            curveTo(1.1017f, 6.3081f, 0.9782f, 6.5497f, 1.0032f, 6.8035f)

            curveTo(1.1165f, 7.9525f, 1.6973f, 9.0277f, 2.6554f, 9.6501f)

            curveTo(3.6141f, 10.2729f, 4.7331f, 10.3008f, 5.6746f, 9.8356f)

            curveTo(5.881f, 9.7336f, 6.0046f, 9.492f, 5.9796f, 9.2381f)

            curveTo(5.8663f, 8.0891f, 5.2855f, 7.014f, 4.3274f, 6.3916f)

            close()
            }
        }.build()
        nutrientCache = result
        return result
    }
