// Part of the MPAndroidChart stand-in (see Utils.kt): a data set's bars as left, top, right,
// bottom value quadruples, which a renderer turns into pixels.
package com.github.mikephil.charting.buffer

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

open class BarBuffer(size: Int, private val dataSetCount: Int) {
    @JvmField val buffer = FloatArray(size)
    private var index = 0
    private var phaseX = 1f
    private var phaseY = 1f
    private var dataSetIndex = 0
    private var inverted = false
    private var barWidth = 1f

    fun setPhases(phaseX: Float, phaseY: Float) {
        this.phaseX = phaseX
        this.phaseY = phaseY
    }

    fun setDataSet(index: Int) { dataSetIndex = index }
    fun setInverted(inverted: Boolean) { this.inverted = inverted }
    fun setBarWidth(barWidth: Float) { this.barWidth = barWidth }
    fun size(): Int = buffer.size

    fun feed(data: IBarDataSet) {
        index = 0
        val count = minOf(data.getEntryCount(), (data.getEntryCount() * phaseX).toInt().coerceAtLeast(0))
        val half = barWidth / 2f
        for (i in 0 until count) {
            val e = data.getEntryForIndex(i)
            val y = e.y
            var top = if (y >= 0) y else 0f
            var bottom = if (y <= 0) y else 0f
            if (inverted) { val t = top; top = bottom; bottom = t }
            if (index + 3 >= buffer.size) break
            buffer[index++] = e.x - half
            buffer[index++] = top * phaseY
            buffer[index++] = e.x + half
            buffer[index++] = bottom * phaseY
        }
    }
}
