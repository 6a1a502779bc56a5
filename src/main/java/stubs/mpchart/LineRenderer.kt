// Part of the MPAndroidChart stand-in (see Utils.kt): the line renderer a line chart can be given
// (LineChart.renderer), with the fields and hooks the app's CGM line renderers override
// (drawHorizontalBezier) and read (the visible x bounds, the cubic paths, the render paint, the
// canvas it draws on, drawCubicFill). The stand-in draws on the chart's own canvas, not a bitmap.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/** The base of the data renderers: the animator, the view port and the visible x bounds. */
open class BarLineScatterCandleBubbleRenderer(
    @JvmField protected val mAnimator: ChartAnimator,
    @JvmField protected val mViewPortHandler: ViewPortHandler
) {
    @JvmField protected val mXBounds = XBounds()

    /** The indices of a data set's entries in the chart's visible x range: [min, min + range]. */
    class XBounds {
        @JvmField var min = 0
        @JvmField var max = 0
        @JvmField var range = 0

        fun set(chart: LineDataProvider, dataSet: ILineDataSet) {
            val count = dataSet.getEntryCount()
            if (count == 0) {
                min = 0; max = -1; range = -1
                return
            }
            val low = chart.lowestVisibleX
            val high = chart.highestVisibleX
            var first = 0
            for (i in 0 until count) {
                if (dataSet.getEntryForIndex(i).x <= low) first = i else break
            }
            var last = count - 1
            for (i in count - 1 downTo 0) {
                if (dataSet.getEntryForIndex(i).x >= high) last = i else break
            }
            if (last < first) last = first
            min = first
            max = last
            range = last - first
        }
    }
}

open class LineChartRenderer(
    @JvmField protected val mChart: LineDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : BarLineScatterCandleBubbleRenderer(animator, viewPortHandler) {
    @JvmField protected val mRenderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    @JvmField protected val cubicPath = Path()
    @JvmField protected val cubicFillPath = Path()
    @JvmField protected var mBitmapCanvas: Canvas = Canvas()

    // Property reads of the data set and animator, as the real library's Java getters allow.
    protected val ILineDataSet.entryCount: Int get() = getEntryCount()
    protected val ILineDataSet.axisDependency: YAxis.AxisDependency get() = getAxisDependency()
    protected val ILineDataSet.label: String? get() = getLabel()
    protected val ILineDataSet.isDrawFilledEnabled: Boolean get() = isDrawFilledEnabled()
    protected val ChartAnimator.phaseY: Float get() = getPhaseY()
    protected val ILineDataSet.fillFormatter: IFillFormatter? get() = getFillFormatter()
    protected val ILineDataSet.fillDrawable: android.graphics.drawable.Drawable? get() = getFillDrawable()
    protected val ILineDataSet.fillColor: Int get() = getFillColor()
    protected val ILineDataSet.fillAlpha: Int get() = getFillAlpha()

    /** Draws each visible data set of the chart's line data on [c]. */
    open fun drawData(c: Canvas) {
        mBitmapCanvas = c
        for (set in mChart.getLineData().getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set)
        }
    }

    protected open fun drawDataSet(c: Canvas, dataSet: ILineDataSet) {
        mRenderPaint.strokeWidth = Utils.convertDpToPixel(dataSet.getLineWidth())
        mRenderPaint.color = dataSet.getColor()
        mRenderPaint.shader = null
        when (dataSet.getMode()) {
            LineDataSet.Mode.HORIZONTAL_BEZIER, LineDataSet.Mode.CUBIC_BEZIER -> drawHorizontalBezier(dataSet)
            else -> drawLinear(dataSet)
        }
        mRenderPaint.pathEffect = null
    }

    /** Draws the set as horizontal bezier curves through its visible entries. */
    protected open fun drawHorizontalBezier(dataSet: ILineDataSet) {
        val trans = mChart.getTransformer(dataSet.getAxisDependency())
        mXBounds.set(mChart, dataSet)
        cubicPath.reset()
        if (mXBounds.range >= 1) {
            var prev = dataSet.getEntryForIndex(mXBounds.min)
            cubicPath.moveTo(prev.x, prev.y)
            for (j in mXBounds.min + 1..mXBounds.range + mXBounds.min) {
                val cur = dataSet.getEntryForIndex(j)
                val cpx = prev.x + (cur.x - prev.x) / 2f
                cubicPath.cubicTo(cpx, prev.y, cpx, cur.y, cur.x, cur.y)
                prev = cur
            }
        }
        if (dataSet.isDrawFilledEnabled()) {
            cubicFillPath.reset()
            cubicFillPath.addPath(cubicPath)
            drawCubicFill(mBitmapCanvas, dataSet, cubicFillPath, trans, mXBounds)
        }
        mRenderPaint.style = Paint.Style.STROKE
        trans.pathValueToPixel(cubicPath)
        mBitmapCanvas.drawPath(cubicPath, mRenderPaint)
    }

    protected open fun drawLinear(dataSet: ILineDataSet) {
        val trans = mChart.getTransformer(dataSet.getAxisDependency())
        mXBounds.set(mChart, dataSet)
        cubicPath.reset()
        for (j in mXBounds.min..mXBounds.range + mXBounds.min) {
            val e = dataSet.getEntryForIndex(j)
            if (j == mXBounds.min) cubicPath.moveTo(e.x, e.y) else cubicPath.lineTo(e.x, e.y)
        }
        mRenderPaint.style = Paint.Style.STROKE
        trans.pathValueToPixel(cubicPath)
        mBitmapCanvas.drawPath(cubicPath, mRenderPaint)
    }

    /** Closes [spline] (value space) down to the bottom of the y range and fills it. */
    protected open fun drawCubicFill(c: Canvas?, dataSet: ILineDataSet, spline: Path, trans: Transformer, bounds: BarLineScatterCandleBubbleRenderer.XBounds) {
        if (bounds.range < 0 || dataSet.getEntryCount() == 0) return
        val fillMin = trans.minY
        val first = dataSet.getEntryForIndex(bounds.min)
        val last = dataSet.getEntryForIndex(bounds.min + bounds.range)
        spline.lineTo(last.x, fillMin)
        spline.lineTo(first.x, fillMin)
        spline.close()
        trans.pathValueToPixel(spline)
        val drawable = dataSet.getFillDrawable()
        if (drawable != null) {
            drawFilledPath(c, spline, drawable)
        } else {
            drawFilledPath(c, spline, dataSet.getFillColor(), dataSet.getFillAlpha())
        }
    }

    /** Fills [filledPath] (pixels) with [drawable], clipped to the path. */
    protected open fun drawFilledPath(c: Canvas?, filledPath: Path, drawable: android.graphics.drawable.Drawable) {
        c ?: return
        c.save()
        c.clipPath(filledPath)
        drawable.setBounds(
            mViewPortHandler.contentLeft().toInt(), mViewPortHandler.contentTop().toInt(),
            mViewPortHandler.contentRight().toInt(), mViewPortHandler.contentBottom().toInt()
        )
        drawable.draw(c)
        c.restore()
    }

    /** Fills [filledPath] (pixels) with [fillColor] at [fillAlpha] (0-255). */
    protected open fun drawFilledPath(c: Canvas?, filledPath: Path, fillColor: Int, fillAlpha: Int) {
        c ?: return
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = fillColor
            alpha = fillAlpha
        }
        c.drawPath(filledPath, paint)
    }
}
