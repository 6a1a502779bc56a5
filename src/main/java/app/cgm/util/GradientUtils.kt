package app.cgm.util

import android.graphics.Color
import app.glucose.data.CgmColoringRule
import com.github.mikephil.charting.utils.MPPointD
import com.github.mikephil.charting.utils.Transformer
import com.obvivio.base.AppLogger

/**
 * The vertical colour gradient of the CGM line renderers: each colouring rule's glucose band
 * (min..max, in the chart's values) gets its colour over the pixel span it covers between the
 * line's top ([topY], position 0) and bottom ([bottomY], position 1); where no rule covers the
 * line, it is drawn in the default colour.
 */
object GradientUtils {

    fun logWarning(tag: String, bottomY: Float, topY: Float) {
        AppLogger.w(tag, "Skipping gradient: invalid pixel bounds bottomY=$bottomY topY=$topY")
    }

    fun calculateGradient(
        transformer: Transformer,
        minY: Float,
        maxY: Float,
        bottomY: Float,
        topY: Float,
        coloringRule: List<CgmColoringRule>,
        defaultColor: Int
    ): Pair<IntArray, FloatArray> {
        val span = bottomY - topY
        val stops = ArrayList<Pair<Float, Int>>()
        if (span != 0f) {
            for (rule in coloringRule) {
                val low = maxOf(rule.min.toFloat(), minY)
                val high = minOf(rule.max.toFloat(), maxY)
                if (low > high) continue
                val color = parseColor(rule.colorCode, defaultColor)
                // Higher values sit higher on the chart: the band's top edge is its high value.
                stops.add(position(transformer, high, topY, span) to color)
                stops.add(position(transformer, low, topY, span) to color)
            }
        }
        if (stops.isEmpty()) {
            return intArrayOf(defaultColor, defaultColor) to floatArrayOf(0f, 1f)
        }
        stops.sortBy { it.first }
        return IntArray(stops.size) { stops[it].second } to FloatArray(stops.size) { stops[it].first }
    }

    private fun position(transformer: Transformer, value: Float, topY: Float, span: Float): Float {
        val point = transformer.getPixelForValues(0f, value)
        val y = point.y.toFloat()
        MPPointD.recycleInstance(point)
        return ((y - topY) / span).coerceIn(0f, 1f)
    }

    private fun parseColor(code: String?, fallback: Int): Int =
        try {
            if (code.isNullOrBlank()) fallback else Color.parseColor(code)
        } catch (e: IllegalArgumentException) {
            fallback
        }
}
