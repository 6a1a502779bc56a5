package com.obvivio.base.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import kotlin.math.max

class DotsIndicatorDecoration(
    context: Context,
    @ColorInt activeColor: Int = ContextCompat.getColor(context, R.color.indicatorActiveColor),
    @ColorInt inActiveColor: Int = ContextCompat.getColor(context, R.color.indicatorInactiveColor),
    lineIndicatorWidth: Float = context.resources.getDimension(R.dimen.indicatorLineWidth),
    lineIndicatorHeight: Float = context.resources.getDimension(R.dimen.indicatorLineHeight),
    dotsIndicatorRadius: Float = context.resources.getDimension(R.dimen.indicatorDotRadius),
    indicatorGap: Float = context.resources.getDimension(R.dimen.indicatorLineWidth)
) : RecyclerView.ItemDecoration() {
    
    // Configurable fields
    private val activeColor: Int
    private val inActiveColor: Int
    private val lineIndicatorWidth: Float
    private val lineIndicatorHeight: Float
    private val dotsIndicatorRadius: Float
    private val indicatorGap: Float

    // Variables to calculate positions of items
    private val lineStep: Float
    private val dotStep: Float

    // Paints to create the indicators
    private val activePaint: Paint
    private val inactivePaint: Paint

    /**
     * Create a DotsIndicatorDecoration with custom paints and sizes.
     * @param context A Context to access drawables and resources.
     * @param activeColor The color for the active page indicator.
     * @param inActiveColor The color for inactive page indicators.
     * @param lineIndicatorWidth The width of the active position indicator.
     * @param lineIndicatorHeight The height of the active position indicator.
     * @param dotsIndicatorRadius The radius of the inactive position indicator.
     * @param indicatorGap The gap between the inactive position indicators.
     */
    init {
        this.activeColor = activeColor
        this.inActiveColor = inActiveColor
        this.lineIndicatorWidth = lineIndicatorWidth
        this.lineIndicatorHeight = lineIndicatorHeight
        this.dotsIndicatorRadius = dotsIndicatorRadius
        this.indicatorGap = indicatorGap
        // The active line advances by its width plus the gap plus its stroke height, leaving room
        // for the round caps at both ends.
        lineStep = lineIndicatorWidth + indicatorGap + lineIndicatorHeight
        // Each dot advances by its diameter plus the gap, e.g. radius 4 and gap 8 give a step of
        // 16.
        dotStep = 2 * dotsIndicatorRadius + indicatorGap
        activePaint = Paint()
        inactivePaint = Paint()
        activePaint.strokeCap = Paint.Cap.ROUND
        activePaint.color = activeColor
        activePaint.style = Paint.Style.STROKE
        activePaint.strokeWidth = lineIndicatorHeight
        activePaint.isAntiAlias = true
        inactivePaint.strokeCap = Paint.Cap.ROUND
        inactivePaint.color = inActiveColor
        // The stroke width has no effect on drawCircle with FILL style; the dot size comes from
        // the radius alone.
        inactivePaint.strokeWidth = dotsIndicatorRadius
        inactivePaint.style = Paint.Style.FILL
        inactivePaint.isAntiAlias = true
    }

    /**
     * Helper method to draw the indicators on the canvas.
     * @param c the canvas where the indicators are drawn.
     * @param viewStart the starting X location of the indicators
     * @param posY the Y location of the indicators
     * @param activePosition the position drawn as a line instead of a dot
     * @param itemCount the number of indicators to draw
     */
    private fun drawIndicators(
        c: Canvas,
        viewStart: Float,
        posY: Float,
        activePosition: Int,
        itemCount: Int
    ) {
        var start = viewStart
        for (i in 0 until itemCount) {
            if (i == activePosition) {
                // With ROUND caps the line extends half the stroke height past both ends.
                c.drawLine(start, posY, start + lineIndicatorWidth, posY, activePaint)
                start += lineStep
            } else {
                // The dot is centred on start, so the first dot sits half a diameter left of
                // indicatorStartX.
                c.drawCircle(start, posY, dotsIndicatorRadius, inactivePaint)
                start += dotStep
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Every item gets this bottom inset, reserving a strip for the indicators below the
        // content.
        outRect.bottom = max(lineIndicatorHeight, dotsIndicatorRadius * 2).toInt()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val itemCount = parent.adapter?.itemCount ?: 0

        // center horizontally, calculate width and subtract half from center
        val totalLength =
            lineIndicatorWidth + (dotsIndicatorRadius * 2 * (itemCount - 1)) + (indicatorGap * (itemCount - 1))
        // Centering uses totalLength, which omits the line's extra step (lineStep beyond width),
        // so it is approximate.
        val indicatorStartX = (parent.width - totalLength) / 2f

        // center vertically in the allotted space
        val indicatorPosY = parent.height - (max(lineIndicatorHeight, dotsIndicatorRadius * 2) / 2f)

        if (parent.layoutManager is LinearLayoutManager) {
            // find active page (which should be highlighted)
            val linearLayoutManager = parent.layoutManager as LinearLayoutManager
            // A partly visible item is used when none is fully visible, as happens mid-swipe.
            var activePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            if (activePosition == RecyclerView.NO_POSITION) {
                activePosition = linearLayoutManager.findFirstVisibleItemPosition()
            }

            // nothing to indicate for a single item
            if (itemCount <= 1) return

            // draw indicators
            drawIndicators(c, indicatorStartX, indicatorPosY, activePosition, itemCount)
        }
    }
}
