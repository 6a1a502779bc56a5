// Part of the MPAndroidChart stand-in (see Utils.kt): axes, limit lines, legend, description and
// the marker view.
package com.github.mikephil.charting.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils

abstract class ComponentBase {
    var isEnabled = true
    var textColor = Color.BLACK
    var typeface: Typeface? = null
    var xOffset = Utils.convertDpToPixel(5f)
    var yOffset = Utils.convertDpToPixel(5f)
    private var textSizePx = Utils.convertDpToPixel(10f)

    /** In pixels. */
    val textSize: Float get() = textSizePx

    /** In dp, between 6 and 24. */
    fun setTextSize(size: Float) {
        textSizePx = Utils.convertDpToPixel(size.coerceIn(6f, 24f))
    }
}

class Description : ComponentBase() {
    var text: String = ""
}

/** The charts here draw no legend. */
class Legend : ComponentBase()

class LimitLine @JvmOverloads constructor(val limit: Float, label: String? = "") : ComponentBase() {
    enum class LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    var label: String = label ?: ""
    var lineColor = Color.rgb(237, 91, 91)
    var labelPosition = LimitLabelPosition.RIGHT_TOP
    var dashPathEffect: DashPathEffect? = null
        private set
    private var lineWidthPx = Utils.convertDpToPixel(2f)

    /** In pixels. */
    val lineWidth: Float get() = lineWidthPx

    /** In dp, between 0.2 and 12. */
    fun setLineWidth(width: Float) {
        lineWidthPx = Utils.convertDpToPixel(width.coerceIn(0.2f, 12f))
    }

    fun enableDashedLine(lineLength: Float, spaceLength: Float, phase: Float) {
        dashPathEffect = DashPathEffect(floatArrayOf(lineLength, spaceLength), phase)
    }

    fun disableDashedLine() {
        dashPathEffect = null
    }
}

abstract class AxisBase : ComponentBase() {
    var valueFormatter: ValueFormatter = DefaultAxisValueFormatter()
    var gridColor = Color.GRAY
    var axisLineColor = Color.GRAY
    var axisLineWidth = 1f
    var gridLineWidth = 1f
    private var drawGridLines = true
    private var drawAxisLine = true
    private var drawLabels = true
    private var limitLinesBehindData = false
    private var granularityValue = 1f
    private var granularityOn = false
    private var labelCountValue = 6
    private var customMin = false
    private var customMax = false
    private var min = 0f
    private var max = 0f
    val limitLines: MutableList<LimitLine> = ArrayList()

    val isDrawGridLinesEnabled: Boolean get() = drawGridLines
    val isDrawAxisLineEnabled: Boolean get() = drawAxisLine
    val isDrawLabelsEnabled: Boolean get() = drawLabels
    val isDrawLimitLinesBehindDataEnabled: Boolean get() = limitLinesBehindData
    var isGranularityEnabled: Boolean
        get() = granularityOn
        @JvmName("granularityEnabledSet") set(value) { granularityOn = value }
    var labelCount: Int
        get() = labelCountValue
        @JvmName("labelCountSet") set(value) { setLabelCount(value) }
    /** Extra room left of the lowest and right of the highest x value, in axis units. */
    var spaceMin = 0f
    var spaceMax = 0f
    private var centerAxisLabels = false
    val isCenterAxisLabelsEnabled: Boolean get() = centerAxisLabels

    fun setCenterAxisLabels(enabled: Boolean) {
        centerAxisLabels = enabled
    }
    val isAxisMinCustom: Boolean get() = customMin
    val isAxisMaxCustom: Boolean get() = customMax

    fun setDrawGridLines(enabled: Boolean) {
        drawGridLines = enabled
    }

    fun setDrawAxisLine(enabled: Boolean) {
        drawAxisLine = enabled
    }

    fun setDrawLabels(enabled: Boolean) {
        drawLabels = enabled
    }

    fun setDrawLimitLinesBehindData(enabled: Boolean) {
        limitLinesBehindData = enabled
    }

    var granularity: Float
        get() = granularityValue
        set(value) {
            granularityValue = value
            granularityOn = true
        }

    fun setGranularityEnabled(enabled: Boolean) {
        granularityOn = enabled
    }

    @JvmOverloads
    fun setLabelCount(count: Int, force: Boolean = false) {
        labelCountValue = count.coerceIn(2, 25)
    }

    fun addLimitLine(line: LimitLine) {
        limitLines.add(line)
    }

    fun removeLimitLine(line: LimitLine) {
        limitLines.remove(line)
    }

    fun removeAllLimitLines() {
        limitLines.clear()
    }

    var axisMinimum: Float
        get() = min
        set(value) {
            customMin = true
            min = value
        }

    var axisMaximum: Float
        get() = max
        set(value) {
            customMax = true
            max = value
        }

    @JvmName("setAxisMinimumValue")
    fun setAxisMinimum(value: Float) {
        axisMinimum = value
    }

    @JvmName("setAxisMaximumValue")
    fun setAxisMaximum(value: Float) {
        axisMaximum = value
    }

    fun resetAxisMinimum() {
        customMin = false
    }

    fun resetAxisMaximum() {
        customMax = false
    }

    /** Works out the axis range for data spanning [dataMin, dataMax]; custom ends win. */
    fun calculate(dataMin: Float, dataMax: Float) {
        val lo = if (customMin) min else dataMin - spaceMin
        var hi = if (customMax) max else dataMax + spaceMax
        if (hi <= lo) hi = lo + 1f
        min = lo
        max = hi
    }

    fun getFormattedLabel(value: Float): String = valueFormatter.getAxisLabel(value, this)
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    var position = XAxisPosition.TOP
    var labelRotationAngle = 0f

    @JvmName("setPositionOf")
    fun setPosition(position: XAxisPosition) {
        this.position = position
    }
    private var avoidClipping = false
    val isAvoidFirstLastClippingEnabled: Boolean get() = avoidClipping

    fun setAvoidFirstLastClipping(enabled: Boolean) {
        avoidClipping = enabled
    }
}

class YAxis @JvmOverloads constructor(val axisDependency: AxisDependency = AxisDependency.LEFT) : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }
    enum class YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private var labelPos = YAxisLabelPosition.OUTSIDE_CHART
    private var zeroLine = false
    var isInverted = false

    val labelPosition: YAxisLabelPosition get() = labelPos
    val isDrawZeroLineEnabled: Boolean get() = zeroLine

    fun setPosition(position: YAxisLabelPosition) {
        labelPos = position
    }

    fun setDrawZeroLine(enabled: Boolean) {
        zeroLine = enabled
    }
}

/** A view drawn over the highlighted value. */
open class MarkerView(context: Context, layoutResource: Int) : RelativeLayout(context) {
    var chartView: Chart<*>? = null

    init {
        val inflated = LayoutInflater.from(context).inflate(layoutResource, this)
        inflated.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        inflated.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        inflated.layout(0, 0, inflated.measuredWidth, inflated.measuredHeight)
    }

    /** Offset of the marker from the point it marks: centred above it by default. */
    open val offset: MPPointF get() = MPPointF(-(width / 2f), -height.toFloat())

    open fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF = offset

    /** Called before each draw with the highlighted entry, to fill the marker's views. */
    open fun refreshContent(e: Entry?, highlight: Highlight?) {
        measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        layout(0, 0, measuredWidth, measuredHeight)
    }

    open fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val o = getOffsetForDrawingAtPoint(posX, posY)
        val saveId = canvas.save()
        canvas.translate(posX + o.x, posY + o.y)
        draw(canvas)
        canvas.restoreToCount(saveId)
    }
}
