// Part of the MPAndroidChart stand-in (see Utils.kt): the bar renderer a chart can be given
// (BarChart.setRenderer), with the fields and hooks the app's rounded-bar renderer overrides
// (drawDataSet, drawHighlighted, drawValue), its bar buffer, the chart animator's phases and the
// bar data provider the renderer reads.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.buffer.BarBuffer
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

open class BarChartRenderer(
    @JvmField protected val mChart: BarDataProvider,
    @JvmField protected val mAnimator: ChartAnimator,
    @JvmField protected val mViewPortHandler: ViewPortHandler
) {
    @JvmField protected val mRenderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    @JvmField protected val mHighlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL; color = Color.rgb(0, 0, 0); alpha = 120 }
    @JvmField protected val mShadowPaint = Paint().apply { style = Paint.Style.FILL }
    @JvmField protected val mBarBorderPaint = Paint().apply { style = Paint.Style.STROKE }
    @JvmField protected val mValuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; textSize = Utils.convertDpToPixel(9f) }
    @JvmField protected val mBarRect = RectF()
    @JvmField protected var mBarBuffers: Array<BarBuffer> = emptyArray()

    open fun initBuffers() {
        val data = mChart.getBarData()
        mBarBuffers = Array(data.getDataSetCount()) { i ->
            BarBuffer((data.getDataSetByIndex(i)?.getEntryCount() ?: 0) * 4, data.getDataSetCount())
        }
    }

    /** Draws each visible data set (its buffers sized to the data first). */
    open fun drawData(c: Canvas) {
        val data = mChart.getBarData()
        if (mBarBuffers.size != data.getDataSetCount() ||
            mBarBuffers.indices.any { mBarBuffers[it].buffer.size != (data.getDataSetByIndex(it)?.getEntryCount() ?: 0) * 4 }
        ) initBuffers()
        for (i in 0 until data.getDataSetCount()) {
            val set = data.getDataSetByIndex(i) ?: continue
            if (set.isVisible()) drawDataSet(c, set, i)
        }
    }

    protected open fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val trans = mChart.getTransformer(dataSet.getAxisDependency())
        val buffer = mBarBuffers[index]
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY())
        buffer.setDataSet(index)
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()))
        buffer.setBarWidth(mChart.getBarData().barWidth)
        buffer.feed(dataSet)
        trans.pointValuesToPixel(buffer.buffer)
        var j = 0
        while (j < buffer.size()) {
            mRenderPaint.color = dataSet.getColor(j / 4)
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint)
            j += 4
        }
    }

    open fun drawHighlighted(c: Canvas?, indices: Array<Highlight>) {
        val data = mChart.getBarData()
        for (high in indices) {
            val set = data.getDataSetByIndex(high.dataSetIndex) ?: continue
            if (!set.isHighlightEnabled()) continue
            val e = set.getEntryForXValue(high.x, high.y) ?: continue
            if (!isInBoundsX(e, set)) continue
            val trans = mChart.getTransformer(set.getAxisDependency())
            mHighlightPaint.color = set.getHighLightColor()
            mHighlightPaint.alpha = set.getHighLightAlpha()
            val half = data.barWidth / 2f
            mBarRect.set(e.x - half, maxOf(e.y, 0f), e.x + half, minOf(e.y, 0f))
            mBarRect.set(trans.pixelX(mBarRect.left), trans.pixelY(mBarRect.top), trans.pixelX(mBarRect.right), trans.pixelY(mBarRect.bottom))
            setHighlightDrawPos(high, mBarRect)
            c?.drawRect(mBarRect, mHighlightPaint)
        }
    }

    /** Whether the entry lies inside the x range the chart shows. */
    protected fun isInBoundsX(e: Entry, set: IBarDataSet): Boolean {
        val px = mChart.getTransformer(set.getAxisDependency()).pixelX(e.x)
        return mViewPortHandler.isInBoundsX(px)
    }

    protected open fun setHighlightDrawPos(high: Highlight, bar: RectF) {
        high.drawX = bar.centerX()
        high.drawY = bar.top
    }

    open fun drawValue(c: Canvas?, valueText: String, x: Float, y: Float, color: Int) {
        mValuePaint.color = color
        c?.drawText(valueText, x, y, mValuePaint)
    }
}
