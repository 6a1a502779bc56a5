// Part of the MPAndroidChart stand-in (see Utils.kt): what a line renderer reads from its chart.
package com.github.mikephil.charting.interfaces.dataprovider

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.utils.Transformer

interface LineDataProvider {
    fun getLineData(): LineData
    fun getTransformer(which: YAxis.AxisDependency): Transformer
    val lowestVisibleX: Float
    val highestVisibleX: Float
}
