// Part of the MPAndroidChart stand-in (see Utils.kt): the x axis label renderer, which the app
// subclasses to draw its own labels (drawLabels, drawLabel).
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.ceil
import kotlin.math.floor

open class XAxisRenderer(
    @JvmField protected val mViewPortHandler: ViewPortHandler,
    @JvmField protected val mXAxis: XAxis,
    @JvmField protected val mTrans: Transformer,
) {
    @JvmField
    protected val mAxisLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** Labels under (or over) the content, as drawLabels places them. */
    open fun renderAxisLabels(c: Canvas) {
        if (!mXAxis.isEnabled || !mXAxis.isDrawLabelsEnabled) return
        mAxisLabelPaint.textSize = mXAxis.textSize
        mAxisLabelPaint.color = mXAxis.textColor
        mXAxis.typeface?.let { mAxisLabelPaint.typeface = it }
        val top = mXAxis.position == XAxis.XAxisPosition.TOP || mXAxis.position == XAxis.XAxisPosition.TOP_INSIDE
        val pos = if (top) mViewPortHandler.contentTop() - mXAxis.yOffset - Utils.calcTextHeight(mAxisLabelPaint, "A")
        else mViewPortHandler.contentBottom() + mXAxis.yOffset
        drawLabels(c, pos, MPPointF(0.5f, 0f))
    }

    /** One label at each granularity step of the visible range. */
    protected open fun drawLabels(c: Canvas, pos: Float, anchor: MPPointF) {
        val step = if (mXAxis.isGranularityEnabled && mXAxis.granularity > 0f) mXAxis.granularity
        else maxOf(1f, ceil(mTrans.rangeX / mXAxis.labelCount))
        var x = floor(mTrans.lowestX / step) * step
        val end = mTrans.lowestX + mTrans.rangeX
        while (x <= end) {
            val px = mTrans.pixelX(x)
            if (mViewPortHandler.isInBoundsX(px)) {
                drawLabel(c, mXAxis.getFormattedLabel(x), px, pos, anchor, mXAxis.labelRotationAngle)
            }
            x += step
        }
    }

    protected open fun drawLabel(c: Canvas, formattedLabel: String?, x: Float, y: Float, anchor: MPPointF?, angleDegrees: Float) {
        Utils.drawXAxisValue(c, formattedLabel ?: "", x, y, mAxisLabelPaint, anchor, angleDegrees)
    }
}
