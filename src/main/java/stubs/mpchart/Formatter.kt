// Part of the MPAndroidChart stand-in (see Utils.kt): value and axis label formatting.
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import java.util.Locale

abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String =
        if (value == value.toInt().toFloat()) value.toInt().toString() else String.format(Locale.getDefault(), "%.1f", value)

    open fun getAxisLabel(value: Float, axis: AxisBase?): String = getFormattedValue(value)

    open fun getBarLabel(barEntry: BarEntry): String = getFormattedValue(barEntry.y)

    open fun getPointLabel(entry: Entry): String = getFormattedValue(entry.y)
}

/** The formatter an axis uses until it is given one. */
class DefaultAxisValueFormatter : ValueFormatter()

/** Where a line data set's fill ends (a y value); the app's fill renderers read their own boundary. */
interface IFillFormatter {
    fun getFillLinePosition(
        dataSet: com.github.mikephil.charting.interfaces.datasets.ILineDataSet,
        dataProvider: com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
    ): Float
}
