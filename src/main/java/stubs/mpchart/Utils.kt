// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves. Only
// the members the app calls, written from its callers: bar, line and combined charts that draw their
// data sets, axes, labels and limit lines over a scrollable x range. This file: the geometry helpers.
package com.github.mikephil.charting.utils

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

class MPPointF(@JvmField var x: Float = 0f, @JvmField var y: Float = 0f) {
    companion object {
        @JvmStatic
        fun getInstance(x: Float, y: Float): MPPointF = MPPointF(x, y)
    }
}

/** A pixel or value point in double precision, as the transformer hands them out. */
class MPPointD(@JvmField var x: Double = 0.0, @JvmField var y: Double = 0.0) {
    companion object {
        @JvmStatic
        fun getInstance(x: Double, y: Double): MPPointD = MPPointD(x, y)

        /** The stand-in keeps no pool: a point handed back is simply dropped. */
        @JvmStatic
        fun recycleInstance(instance: MPPointD?) {
        }
    }
}

object Utils {
    @JvmStatic
    fun convertDpToPixel(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun calcTextWidth(paint: Paint, text: String): Int = paint.measureText(text).toInt()

    @JvmStatic
    fun calcTextHeight(paint: Paint, text: String): Int {
        val r = Rect()
        paint.getTextBounds(text, 0, text.length, r)
        return r.height()
    }

    /** Draws an axis label anchored at (x, y): anchor (0.5, 0) centres it with its top at y. */
    @JvmStatic
    fun drawXAxisValue(c: Canvas?, text: String?, x: Float, y: Float, paint: Paint, anchor: MPPointF?, angleDegrees: Float) {
        if (c == null || text == null) return
        val width = paint.measureText(text)
        val fm = paint.fontMetrics
        val height = fm.descent - fm.ascent
        val ax = anchor?.x ?: 0f
        val ay = anchor?.y ?: 0f
        val drawX = x - width * ax
        val drawY = y - height * ay - fm.ascent
        if (angleDegrees != 0f) {
            c.save()
            c.rotate(angleDegrees, x, y)
            c.drawText(text, drawX, drawY, paint)
            c.restore()
        } else {
            c.drawText(text, drawX, drawY, paint)
        }
    }
}

/** The chart's drawing area inside its offsets. */
class ViewPortHandler {
    val contentRect = RectF()
    var chartWidth = 0f
        private set
    var chartHeight = 0f
        private set

    fun setChartDimens(width: Float, height: Float) {
        chartWidth = width
        chartHeight = height
    }

    fun restrainViewPort(offsetLeft: Float, offsetTop: Float, offsetRight: Float, offsetBottom: Float) {
        contentRect.set(offsetLeft, offsetTop, chartWidth - offsetRight, chartHeight - offsetBottom)
    }

    fun contentLeft(): Float = contentRect.left
    fun contentRight(): Float = contentRect.right
    fun contentTop(): Float = contentRect.top
    fun contentBottom(): Float = contentRect.bottom
    fun contentWidth(): Float = contentRect.width()
    fun contentHeight(): Float = contentRect.height()
    fun offsetLeft(): Float = contentRect.left
    fun offsetBottom(): Float = chartHeight - contentRect.bottom
    fun isInBoundsX(x: Float): Boolean = x >= contentRect.left - 1f && x <= contentRect.right + 1f
    fun isInBoundsLeft(x: Float): Boolean = x >= contentRect.left - 1f
    fun isInBoundsRight(x: Float): Boolean = x <= contentRect.right + 1f

    /**
     * Fits the view port to the whole chart again before the data is redrawn; this stand-in keeps
     * no zoom or pan, so the whole chart is always in view.
     */
    fun l() {
    }
}

/** Maps values to pixels for the visible x window [lowestX, lowestX + rangeX] and y [minY, maxY]. */
class Transformer(private val viewPortHandler: ViewPortHandler) {
    var lowestX = 0f
    var rangeX = 1f
    var minY = 0f
    var rangeY = 1f

    fun prepare(lowestX: Float, rangeX: Float, minY: Float, rangeY: Float) {
        this.lowestX = lowestX
        this.rangeX = if (rangeX <= 0f) 1f else rangeX
        this.minY = minY
        this.rangeY = if (rangeY <= 0f) 1f else rangeY
    }

    fun pixelX(x: Float): Float =
        viewPortHandler.contentLeft() + (x - lowestX) / rangeX * viewPortHandler.contentWidth()

    fun pixelY(y: Float): Float =
        viewPortHandler.contentBottom() - (y - minY) / rangeY * viewPortHandler.contentHeight()

    fun valueX(px: Float): Float =
        lowestX + (px - viewPortHandler.contentLeft()) / viewPortHandler.contentWidth() * rangeX

    fun getPixelForValues(x: Float, y: Float): MPPointD = MPPointD(pixelX(x).toDouble(), pixelY(y).toDouble())

    /** Converts a path of values in place to pixels. */
    fun pathValueToPixel(path: android.graphics.Path) {
        val sx = viewPortHandler.contentWidth() / rangeX
        val sy = -viewPortHandler.contentHeight() / rangeY
        val m = android.graphics.Matrix()
        m.setValues(floatArrayOf(sx, 0f, viewPortHandler.contentLeft() - lowestX * sx, 0f, sy, viewPortHandler.contentBottom() - minY * sy, 0f, 0f, 1f))
        path.transform(m)
    }

    /** Converts a rectangle of values in place to pixels. */
    fun rectValueToPixel(r: android.graphics.RectF) {
        r.set(pixelX(r.left), pixelY(r.top), pixelX(r.right), pixelY(r.bottom))
    }

    /** Converts x,y value pairs in place to pixels. */
    fun pointValuesToPixel(pts: FloatArray) {
        var i = 0
        while (i + 1 < pts.size) {
            pts[i] = pixelX(pts[i])
            pts[i + 1] = pixelY(pts[i + 1])
            i += 2
        }
    }
}
