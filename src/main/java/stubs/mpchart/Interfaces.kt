// Part of the MPAndroidChart stand-in (see utils/Utils.kt): data set interfaces.
package com.github.mikephil.charting.interfaces.datasets

import android.graphics.drawable.Drawable
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter

interface IDataSet<T : Entry> {
    fun getEntryCount(): Int
    fun getEntryForIndex(index: Int): T
    fun getValues(): List<T>
    fun addEntry(e: T): Boolean
    fun clear()
    fun getLabel(): String?
    fun setLabel(label: String?)
    fun getColors(): List<Int>
    fun getColor(): Int
    fun getColor(index: Int): Int
    fun getValueFormatter(): ValueFormatter?
    fun setValueFormatter(formatter: ValueFormatter?)
    fun getValueTextColor(): Int
    fun setValueTextColor(color: Int)
    fun getValueTextSize(): Float
    fun setValueTextSize(size: Float)
    fun isDrawValuesEnabled(): Boolean
    fun setDrawValues(enabled: Boolean)
    fun isHighlightEnabled(): Boolean
    fun setHighlightEnabled(enabled: Boolean)
    fun isVisible(): Boolean
    fun setVisible(visible: Boolean)
    fun getAxisDependency(): YAxis.AxisDependency
    fun getXMin(): Float
    fun getXMax(): Float
    fun getYMin(): Float
    fun getYMax(): Float
    fun getEntryForXValue(x: Float): T?
    fun getEntryForXValue(xValue: Float, closestToY: Float): T? = getEntryForXValue(xValue)
}

interface IBarDataSet : IDataSet<BarEntry> {
    fun getHighLightAlpha(): Int
    fun getHighLightColor(): Int = android.graphics.Color.rgb(0, 0, 0)
    fun getBarBorderColor(): Int = android.graphics.Color.BLACK
    fun getBarBorderWidth(): Float = 0f
    fun getBarShadowColor(): Int = android.graphics.Color.rgb(215, 215, 215)
    fun getGradientColor(): com.github.mikephil.charting.model.GradientColor? = null
    fun getGradientColors(): List<com.github.mikephil.charting.model.GradientColor>? = null
    fun getGradientColor(index: Int): com.github.mikephil.charting.model.GradientColor =
        getGradientColors()!![index % getGradientColors()!!.size]
}

interface ILineDataSet : IDataSet<Entry> {
    fun getLineWidth(): Float
    fun getCircleRadius(): Float
    fun getCircleHoleRadius(): Float
    fun isDrawCirclesEnabled(): Boolean
    fun isDrawCircleHoleEnabled(): Boolean
    fun getCircleColor(index: Int): Int
    fun getCircleHoleColor(): Int
    fun getMode(): LineDataSet.Mode
    fun isDrawFilledEnabled(): Boolean
    fun getFillColor(): Int
    fun getFillAlpha(): Int
    fun getFillDrawable(): Drawable?
    fun isVerticalHighlightIndicatorEnabled(): Boolean
    fun getFillFormatter(): com.github.mikephil.charting.formatter.IFillFormatter? = null
}

/** A scatter chart's data set: its points are drawn as shapes of this size (dp). */
interface IScatterDataSet : IDataSet<Entry> {
    fun getScatterShapeSize(): Float
}
