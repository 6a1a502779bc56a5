// Part of the MPAndroidChart stand-in (see Utils.kt): what a bar renderer reads from its chart.
package com.github.mikephil.charting.interfaces.dataprovider

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.utils.Transformer

interface BarDataProvider {
    fun getBarData(): BarData
    fun getTransformer(which: YAxis.AxisDependency): Transformer
    fun isDrawBarShadowEnabled(): Boolean
    fun isInverted(axis: YAxis.AxisDependency): Boolean
}
