// Part of the MPAndroidChart stand-in (see utils/Utils.kt): entries, data sets and chart data.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

open class Entry @JvmOverloads constructor(x: Float = 0f, y: Float = 0f, data: Any? = null) {
    var x: Float = x
    var y: Float = y
    var data: Any? = data
    var icon: Drawable? = null

    constructor(x: Float, y: Float, icon: Drawable?) : this(x, y, null as Any?) {
        this.icon = icon
    }
}

open class BarEntry @JvmOverloads constructor(x: Float, y: Float, data: Any? = null) : Entry(x, y, data)

abstract class DataSet<T : Entry>(values: List<T>?, private var label: String?) : IDataSet<T> {
    private var entries: MutableList<T> = values?.toMutableList() ?: ArrayList()
    private val colorList = arrayListOf(Color.rgb(140, 234, 255))
    private var formatter: ValueFormatter? = null
    private var valueColor = Color.BLACK
    private var valueSize = 17f
    private var drawValuesEnabled = true
    private var highlightEnabled = true
    private var visible = true
    private var dependency = YAxis.AxisDependency.LEFT

    override fun getEntryCount(): Int = entries.size
    override fun getEntryForIndex(index: Int): T = entries[index]
    override fun getValues(): List<T> = entries
    fun setValues(values: List<T>?) {
        entries = values?.toMutableList() ?: ArrayList()
    }

    override fun addEntry(e: T): Boolean = entries.add(e)
    override fun clear() = entries.clear()
    override fun getLabel(): String? = label
    override fun setLabel(label: String?) {
        this.label = label
    }

    override fun getColors(): List<Int> = colorList
    override fun getColor(): Int = colorList[0]
    override fun getColor(index: Int): Int = colorList[index % colorList.size]
    fun setColor(color: Int) {
        colorList.clear()
        colorList.add(color)
    }

    fun setColors(colors: List<Int>) {
        colorList.clear()
        colorList.addAll(colors)
        if (colorList.isEmpty()) colorList.add(Color.rgb(140, 234, 255))
    }

    fun setColors(vararg colors: Int) = setColors(colors.toList())

    override fun getValueFormatter(): ValueFormatter? = formatter
    override fun setValueFormatter(formatter: ValueFormatter?) {
        this.formatter = formatter
    }

    override fun getValueTextColor(): Int = valueColor
    override fun setValueTextColor(color: Int) {
        valueColor = color
    }

    override fun getValueTextSize(): Float = valueSize
    override fun setValueTextSize(size: Float) {
        valueSize = size
    }

    override fun isDrawValuesEnabled(): Boolean = drawValuesEnabled
    override fun setDrawValues(enabled: Boolean) {
        drawValuesEnabled = enabled
    }

    override fun isHighlightEnabled(): Boolean = highlightEnabled
    override fun setHighlightEnabled(enabled: Boolean) {
        highlightEnabled = enabled
    }

    override fun isVisible(): Boolean = visible
    override fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    override fun getAxisDependency(): YAxis.AxisDependency = dependency
    fun setAxisDependency(dependency: YAxis.AxisDependency) {
        this.dependency = dependency
    }

    override fun getXMin(): Float = entries.minOfOrNull { it.x } ?: 0f
    override fun getXMax(): Float = entries.maxOfOrNull { it.x } ?: 0f
    override fun getYMin(): Float = entries.minOfOrNull { it.y } ?: 0f
    override fun getYMax(): Float = entries.maxOfOrNull { it.y } ?: 0f

    override fun getEntryForXValue(x: Float): T? = entries.minByOrNull { kotlin.math.abs(it.x - x) }

    fun notifyDataSetChanged() {}

    // The real library is Java: Kotlin callers write these getter/setter pairs as properties.
    var color: Int
        @JvmName("colorProperty") get() = getColor()
        @JvmName("colorProperty") set(value) = setColor(value)
    var valueTextColor: Int
        @JvmName("valueTextColorProperty") get() = getValueTextColor()
        @JvmName("valueTextColorProperty") set(value) = setValueTextColor(value)
    var valueTextSize: Float
        @JvmName("valueTextSizeProperty") get() = getValueTextSize()
        @JvmName("valueTextSizeProperty") set(value) = setValueTextSize(value)
    var isHighlightEnabled: Boolean
        @JvmName("highlightEnabledProperty") get() = isHighlightEnabled()
        @JvmName("highlightEnabledProperty") set(value) = setHighlightEnabled(value)
    var axisDependency: YAxis.AxisDependency
        @JvmName("axisDependencyProperty") get() = getAxisDependency()
        @JvmName("axisDependencyProperty") set(value) = setAxisDependency(value)
}

class BarDataSet(values: List<BarEntry>?, label: String?) : DataSet<BarEntry>(values, label), IBarDataSet {
    private var highLightAlpha = 120
    override fun getHighLightAlpha(): Int = highLightAlpha
    fun setHighLightAlpha(alpha: Int) {
        highLightAlpha = alpha
    }
}

class LineDataSet(values: List<Entry>?, label: String?) : DataSet<Entry>(values, label), ILineDataSet {
    enum class Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private var width = 2.5f
    private var circleRadiusValue = 4f
    private var circleHoleRadiusValue = 2f
    private var drawCirclesEnabled = true
    private var drawCircleHoleEnabled = true
    private var circleColorList = arrayListOf(Color.rgb(140, 234, 255))
    private var circleHoleColorValue = Color.WHITE
    private var modeValue = Mode.LINEAR
    private var drawFilledEnabled = false
    private var fillColorValue = Color.rgb(140, 234, 255)
    private var fillAlphaValue = 85
    private var fillDrawableValue: Drawable? = null
    private var highlightColor = Color.rgb(255, 187, 115)
    private var drawHorizontalHighlight = true
    private var drawVerticalHighlight = true

    override fun getLineWidth(): Float = width
    fun setLineWidth(width: Float) {
        this.width = width.coerceIn(0f, 10f)
    }

    override fun getCircleRadius(): Float = circleRadiusValue
    fun setCircleRadius(radius: Float) {
        circleRadiusValue = radius
    }

    override fun getCircleHoleRadius(): Float = circleHoleRadiusValue
    fun setCircleHoleRadius(radius: Float) {
        circleHoleRadiusValue = radius
    }

    override fun isDrawCirclesEnabled(): Boolean = drawCirclesEnabled
    fun setDrawCircles(enabled: Boolean) {
        drawCirclesEnabled = enabled
    }

    override fun isDrawCircleHoleEnabled(): Boolean = drawCircleHoleEnabled
    fun setDrawCircleHole(enabled: Boolean) {
        drawCircleHoleEnabled = enabled
    }

    override fun getCircleColor(index: Int): Int = circleColorList[index % circleColorList.size]
    fun setCircleColor(color: Int) {
        circleColorList = arrayListOf(color)
    }

    fun setCircleColors(colors: List<Int>) {
        circleColorList = ArrayList(colors.ifEmpty { listOf(Color.rgb(140, 234, 255)) })
    }

    override fun getCircleHoleColor(): Int = circleHoleColorValue
    fun setCircleHoleColor(color: Int) {
        circleHoleColorValue = color
    }

    override fun getMode(): Mode = modeValue
    fun setMode(mode: Mode) {
        modeValue = mode
    }

    override fun isDrawFilledEnabled(): Boolean = drawFilledEnabled
    fun setDrawFilled(enabled: Boolean) {
        drawFilledEnabled = enabled
    }

    override fun getFillColor(): Int = fillColorValue
    fun setFillColor(color: Int) {
        fillColorValue = color
        fillDrawableValue = null
    }

    override fun getFillAlpha(): Int = fillAlphaValue
    fun setFillAlpha(alpha: Int) {
        fillAlphaValue = alpha
    }

    override fun getFillDrawable(): Drawable? = fillDrawableValue
    fun setFillDrawable(drawable: Drawable?) {
        fillDrawableValue = drawable
    }

    fun getHighLightColor(): Int = highlightColor
    fun setHighLightColor(color: Int) {
        highlightColor = color
    }

    fun setDrawHorizontalHighlightIndicator(enabled: Boolean) {
        drawHorizontalHighlight = enabled
    }

    fun setDrawVerticalHighlightIndicator(enabled: Boolean) {
        drawVerticalHighlight = enabled
    }

    fun setDrawHighlightIndicators(enabled: Boolean) {
        drawHorizontalHighlight = enabled
        drawVerticalHighlight = enabled
    }

    override fun isVerticalHighlightIndicatorEnabled(): Boolean = drawVerticalHighlight

    private var fillFormatterValue: com.github.mikephil.charting.formatter.IFillFormatter? = null
    override fun getFillFormatter(): com.github.mikephil.charting.formatter.IFillFormatter? = fillFormatterValue
    fun setFillFormatter(formatter: com.github.mikephil.charting.formatter.IFillFormatter?) {
        fillFormatterValue = formatter
    }

    private var cubicIntensityValue = 0.2f
    fun getCubicIntensity(): Float = cubicIntensityValue
    /** Curve strength of CUBIC_BEZIER lines, kept within 0.05..1. */
    fun setCubicIntensity(intensity: Float) {
        cubicIntensityValue = intensity.coerceIn(0.05f, 1f)
    }

    // Property forms of the pairs above, as Kotlin callers of the Java library write them.
    var lineWidth: Float
        @JvmName("lineWidthProperty") get() = getLineWidth()
        @JvmName("lineWidthProperty") set(value) = setLineWidth(value)
    var circleRadius: Float
        @JvmName("circleRadiusProperty") get() = getCircleRadius()
        @JvmName("circleRadiusProperty") set(value) = setCircleRadius(value)
    var circleHoleRadius: Float
        @JvmName("circleHoleRadiusProperty") get() = getCircleHoleRadius()
        @JvmName("circleHoleRadiusProperty") set(value) = setCircleHoleRadius(value)
    var circleHoleColor: Int
        @JvmName("circleHoleColorProperty") get() = getCircleHoleColor()
        @JvmName("circleHoleColorProperty") set(value) = setCircleHoleColor(value)
    var cubicIntensity: Float
        @JvmName("cubicIntensityProperty") get() = getCubicIntensity()
        @JvmName("cubicIntensityProperty") set(value) = setCubicIntensity(value)
    var mode: Mode
        @JvmName("modeProperty") get() = getMode()
        @JvmName("modeProperty") set(value) = setMode(value)
}

open class ChartData<T : IDataSet<out Entry>>(dataSets: List<T>?) {
    protected val sets: MutableList<T> = dataSets?.toMutableList() ?: ArrayList()

    constructor() : this(null)

    fun getDataSets(): List<T> = sets
    fun getDataSetCount(): Int = sets.size
    fun getDataSetByIndex(index: Int): T? = sets.getOrNull(index)
    fun getDataSetByLabel(label: String, ignoreCase: Boolean): T? =
        sets.firstOrNull { it.getLabel().equals(label, ignoreCase) }

    fun addDataSet(set: T) {
        sets.add(set)
    }

    fun removeDataSet(set: T): Boolean = sets.remove(set)
    fun clearValues() = sets.clear()

    fun getEntryCount(): Int = sets.sumOf { it.getEntryCount() }

    open fun getXMin(): Float = sets.filter { it.getEntryCount() > 0 }.minOfOrNull { it.getXMin() } ?: 0f
    open fun getXMax(): Float = sets.filter { it.getEntryCount() > 0 }.maxOfOrNull { it.getXMax() } ?: 0f
    open fun getYMin(): Float = sets.filter { it.getEntryCount() > 0 }.minOfOrNull { it.getYMin() } ?: 0f
    open fun getYMax(): Float = sets.filter { it.getEntryCount() > 0 }.maxOfOrNull { it.getYMax() } ?: 0f

    fun setValueTextSize(size: Float) = sets.forEach { it.setValueTextSize(size) }
    fun setValueTextColor(color: Int) = sets.forEach { it.setValueTextColor(color) }
    fun setValueFormatter(formatter: ValueFormatter?) = sets.forEach { it.setValueFormatter(formatter) }
    fun setDrawValues(enabled: Boolean) = sets.forEach { it.setDrawValues(enabled) }
    fun setHighlightEnabled(enabled: Boolean) = sets.forEach { it.setHighlightEnabled(enabled) }

    /** Call after changing the entries of a data set in place. */
    open fun notifyDataChanged() {}
}

class BarData(dataSets: List<IBarDataSet>?) : ChartData<IBarDataSet>(dataSets) {
    constructor() : this(null)
    constructor(vararg dataSets: IBarDataSet) : this(dataSets.toList())

    var barWidth = 0.85f

    override fun getXMin(): Float = super.getXMin() - barWidth / 2f
    override fun getXMax(): Float = super.getXMax() + barWidth / 2f
}

class LineData(dataSets: List<ILineDataSet>?) : ChartData<ILineDataSet>(dataSets) {
    constructor() : this(null)
    constructor(vararg dataSets: ILineDataSet) : this(dataSets.toList())
}

class CombinedData : ChartData<IDataSet<out Entry>>() {
    var barData: BarData? = null
        private set
    var lineData: LineData? = null
        private set

    fun setData(data: BarData) {
        barData = data
        notifyDataChanged()
    }

    fun setData(data: LineData) {
        lineData = data
        notifyDataChanged()
    }

    override fun notifyDataChanged() {
        sets.clear()
        barData?.getDataSets()?.let { sets.addAll(it) }
        lineData?.getDataSets()?.let { sets.addAll(it) }
    }

    override fun getXMin(): Float = minOf(barData?.takeIf { it.getEntryCount() > 0 }?.getXMin() ?: Float.MAX_VALUE,
        lineData?.takeIf { it.getEntryCount() > 0 }?.getXMin() ?: Float.MAX_VALUE).let { if (it == Float.MAX_VALUE) 0f else it }

    override fun getXMax(): Float = maxOf(barData?.takeIf { it.getEntryCount() > 0 }?.getXMax() ?: -Float.MAX_VALUE,
        lineData?.takeIf { it.getEntryCount() > 0 }?.getXMax() ?: -Float.MAX_VALUE).let { if (it == -Float.MAX_VALUE) 0f else it }
}

/** Points of a scatter chart, each drawn as a filled circle in the set's colour. */
class ScatterDataSet(values: List<Entry>?, label: String?) : DataSet<Entry>(values, label),
    com.github.mikephil.charting.interfaces.datasets.IScatterDataSet {
    private var shapeSize = 15f
    private var shape = com.github.mikephil.charting.charts.ScatterChart.ScatterShape.SQUARE
    private var holeColor = Color.TRANSPARENT
    private var highlightColor = Color.rgb(255, 187, 115)
    private var drawHighlightIndicators = true

    override fun getScatterShapeSize(): Float = shapeSize
    fun setScatterShapeSize(size: Float) { shapeSize = size }
    fun setScatterShape(shape: com.github.mikephil.charting.charts.ScatterChart.ScatterShape) { this.shape = shape }
    fun setScatterShapeHoleColor(color: Int) { holeColor = color }
    fun setHighLightColor(color: Int) { highlightColor = color }
    fun setDrawHighlightIndicators(enabled: Boolean) { drawHighlightIndicators = enabled }
}

class ScatterData(dataSets: List<com.github.mikephil.charting.interfaces.datasets.IScatterDataSet>?) :
    ChartData<com.github.mikephil.charting.interfaces.datasets.IScatterDataSet>(dataSets)
