/*
 * Provides a fill formatter that puts every line fill down to y = 0, and can carry a second line
 * data set whose points are read back through entries.
 */
package com.obvivio.cgm.chart

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

class MyAmbulatoryGraphFillFormatter @JvmOverloads constructor(
    @JvmField val boundaryDataSet: ILineDataSet? = null
) : IFillFormatter {

    // The fill line always sits at y = 0.
    override fun getFillLinePosition(dataSet: ILineDataSet, dataProvider: LineDataProvider): Float = 0f

    /**
     * Null when no boundary set was given; a boundary set that is not a LineDataSet throws
     * ClassCastException here.
     */
    val entries: List<Entry>? get() = boundaryDataSet?.let { (it as LineDataSet).getValues() }
}
