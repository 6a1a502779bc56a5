/*
 * Builds a 96 by 96 dp vector icon from five filled paths on a 96-unit viewport and caches it in a
 * private top-level variable. The first read of balancingWork constructs and stores the icon, and
 * later reads return that stored instance. Paths paint in the order given, so later shapes cover
 * earlier ones wherever they overlap.
 */
package returninguser.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Cache behind balancingWork; it stays null until the getter first runs.
 */
private var _balancingWork: ImageVector? = null

val balancingWork: ImageVector
    get() {
        // Returns the cached vector when one is present, skipping the rebuild.
        _balancingWork?.let { return it }
        // Viewport units map one-to-one onto dp, since both are 96 on each side.
        _balancingWork = ImageVector.Builder(
            name = "Balancing work", 
            defaultWidth = 96.dp, 
            defaultHeight = 96.dp,
            viewportWidth = 96f, 
            viewportHeight = 96f,
        ).apply {
            // Drawn first, so it sits behind every other shape. No stroke is set here or below, so
            // the stroke width, cap, join and miter values have no visible effect.
            path(
                fill = SolidColor(Color(0xFFFFFFFF)), 
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f, 
                strokeLineCap = StrokeCap.Butt, 
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero,
            ) {
                // Traces a full disc filling the viewport: start at the centre (48,48), step left
                // to (0,48), then draw two 48-radius half arcs, right to (96,48) and back to
                // (0,48).
                moveTo(48f, 48f)
                moveToRelative(-48f, 0f)
                arcToRelative(48f, 48f, 0f, true, true, 96f, 0f)
                arcToRelative(48f, 48f, 0f, true, true, -96f, 0f)
            }
            path(
                fill = SolidColor(Color(0xFFAFC7DE)), 
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f, 
                strokeLineCap = StrokeCap.Butt, 
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero,
            ) {
                // Four cubic curves through (68.2,45.5), (62.5,49.6), (58.4,43.9) and (64.1,39.8)
                // close into a roughly circular dot, about 5 units in radius, centred near
                // (63.3,44.7).
                moveTo(68.2484f, 45.5409f)
                curveTo(67.7896f, 48.2645f, 65.2096f, 50.1004f, 62.486f, 49.6415f)
                curveTo(59.7624f, 49.1827f, 57.9263f, 46.6029f, 58.3852f, 43.8793f)
                curveTo(58.844f, 41.1555f, 61.4241f, 39.3192f, 64.1477f, 39.7781f)
                curveTo(66.8713f, 40.2369f, 68.7073f, 42.8171f, 68.2484f, 45.5409f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFFFFAF7A)), 
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f, 
                strokeLineCap = StrokeCap.Butt, 
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero,
            ) {
                // Three straight edges joined by short curves form a rounded triangle lying
                // roughly between y 18 and y 46.
                moveTo(45.6354f, 45.3152f)
                lineTo(61.7337f, 30.7503f)
                curveTo(63.6277f, 29.0365f, 62.9564f, 25.9147f, 60.5254f, 25.1313f)
                lineTo(39.8623f, 18.4724f)
                curveTo(37.4313f, 17.689f, 35.0635f, 19.8314f, 35.6005f, 22.3286f)
                lineTo(40.1654f, 43.5524f)
                curveTo(40.7024f, 46.0497f, 43.7414f, 47.029f, 45.6354f, 45.3152f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFF4ACBB1)), 
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f, 
                strokeLineCap = StrokeCap.Butt, 
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero,
            ) {
                // Two parallel straight sides, (32.6,44.3)-(65.2,49.8) and
                // (31.3,52.1)-(63.9,57.6), with rounded ends form a tilted bar about 8 units
                // thick.
                moveTo(63.8812f, 57.6177f)
                lineTo(31.3137f, 52.1311f)
                curveTo(29.162f, 51.7686f, 27.7113f, 49.7301f, 28.0738f, 47.578f)
                curveTo(28.4363f, 45.4263f, 30.4748f, 43.9756f, 32.6265f, 44.338f)
                lineTo(65.1941f, 49.8246f)
                curveTo(67.3462f, 50.1872f, 68.7969f, 52.2257f, 68.4345f, 54.3774f)
                curveTo(68.0719f, 56.5296f, 66.0334f, 57.9803f, 63.8812f, 57.6177f)
                close()
            }
            path(
                fill = SolidColor(Color(0xFFEA747B)), 
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
                strokeLineWidth = 0f, 
                strokeLineCap = StrokeCap.Butt, 
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero,
            ) {
                // Four straight edges with rounded corners form a square turned about 45 degrees,
                // centred near (48,66) below the bar.
                moveTo(57.6493f, 69.2867f)
                lineTo(51.9674f, 75.3779f)
                curveTo(50.0219f, 77.4636f, 46.7489f, 77.5773f, 44.6632f, 75.6318f)
                lineTo(38.572f, 69.9499f)
                curveTo(36.4863f, 68.0044f, 36.3725f, 64.7313f, 38.3181f, 62.6457f)
                lineTo(44.0f, 56.5545f)
                curveTo(45.9455f, 54.4688f, 49.2186f, 54.355f, 51.3042f, 56.3006f)
                lineTo(57.3954f, 61.9825f)
                curveTo(59.4811f, 63.928f, 59.5949f, 67.201f, 57.6493f, 69.2867f)
                close()
            }
        }.build()

        // The value is non-null here because the builder result was assigned just above.
        return _balancingWork!!
    }
