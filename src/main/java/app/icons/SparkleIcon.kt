/*
 * Builds a sparkle icon as a Compose ImageVector on first read and returns that same instance on
 * later reads. The getter checks a private file-level cache. When the cache is empty, it builds
 * two stroked four-pointed star outlines in a 16 by 16 viewport, stores the result and returns it.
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

/**
 * Null until the getter first builds the vector; once set, the getter returns this instance
 * instead of building again.
 */
private var sparkleCache: ImageVector? = null

val IconSet.Sparkle: ImageVector
    get() {
        // The early return skips the builder on any read after the cache has been filled.
        sparkleCache?.let { return it }
        // Viewport units match the 16.dp default size, so one path unit draws as one dp at default
        // size; every coordinate below lies between 2 and 14.
        val icon = ImageVector.Builder(
            name = "Sparkle",
            defaultWidth = 16.dp,
            defaultHeight = 16.dp,
            viewportWidth = 16f,
            viewportHeight = 16f
        ).apply {
            // Both groups are created without transforms or clipping, so they only nest the paths
            // and do not move, scale or clip them.
            group {
                group {
                    // Only a stroke brush is passed and fill stays at the builder's default of
                    // none, so the star is drawn as an outline.
                    path(
                        fillAlpha = 1f,
                        stroke = SolidColor(Color(0xFFEA670C)),
                        strokeAlpha = 1f,
                        strokeLineWidth = 1.5f,
                        strokeLineCap = StrokeCap.Round,
                        strokeLineJoin = StrokeJoin.Round,
                        strokeLineMiter = 1f,
                        pathFillType = PathFillType.NonZero
                    ) {
                        // Large star has tips at (8.6, 2), (14, 8), (8.6, 14) and (3.2, 8) around
                        // the centre (8.6, 8); each cubic between two tips bows inward toward that
                        // centre.
                        moveTo(8.6f, 2f)
                        lineTo(8.8135f, 3.67981f)
                        curveTo(9.0829f, 5.7992f, 10.7205f, 7.4854f, 12.8311f, 7.8166f)
                        lineTo(14f, 8f)
                        lineTo(12.8311f, 8.18341f)
                        curveTo(10.7205f, 8.5146f, 9.0829f, 10.2008f, 8.8135f, 12.3202f)
                        lineTo(8.6f, 14f)
                        lineTo(8.3865f, 12.3202f)
                        curveTo(8.1171f, 10.2008f, 6.4795f, 8.5146f, 4.3689f, 8.1834f)
                        lineTo(3.2f, 8f)
                        lineTo(4.36887f, 7.81659f)
                        curveTo(6.4795f, 7.4854f, 8.1171f, 5.7992f, 8.3865f, 3.6798f)
                        lineTo(8.6f, 2f)
                        close()
                    }
                    // Same stroke color, width, caps and joins as the large star, so both outlines
                    // render with identical line styling.
                    path(
                        fillAlpha = 1f,
                        stroke = SolidColor(Color(0xFFEA670C)),
                        strokeAlpha = 1f,
                        strokeLineWidth = 1.5f,
                        strokeLineCap = StrokeCap.Round,
                        strokeLineJoin = StrokeJoin.Round,
                        strokeLineMiter = 1f,
                        pathFillType = PathFillType.NonZero
                    ) {
                        // Small star has tips at (3.8, 2), (5.6, 3.8), (3.8, 5.6) and (2, 3.8), a
                        // 3.6-unit span in the top-left corner; that is one third of the large
                        // star's 10.8-unit width (14 minus 3.2).
                        moveTo(3.8f, 2f)
                        lineTo(3.84476f, 2.27172f)
                        curveTo(3.9702f, 3.0331f, 4.5669f, 3.6298f, 5.3283f, 3.7552f)
                        lineTo(5.6f, 3.8f)
                        lineTo(5.32828f, 3.84476f)
                        curveTo(4.5669f, 3.9702f, 3.9702f, 4.5669f, 3.8448f, 5.3283f)
                        lineTo(3.8f, 5.6f)
                        lineTo(3.75524f, 5.32828f)
                        curveTo(3.6298f, 4.5669f, 3.0331f, 3.9702f, 2.2717f, 3.8448f)
                        lineTo(2f, 3.8f)
                        lineTo(2.27172f, 3.75524f)
                        curveTo(3.0331f, 3.6298f, 3.6298f, 3.0331f, 3.7552f, 2.2717f)
                        lineTo(3.8f, 2f)
                        close()
                    }
                }
            }
        }.build()
        // also stores the built vector in the cache before returning it, so the next read takes
        // the early return.
        return icon.also { sparkleCache = it }
    }
