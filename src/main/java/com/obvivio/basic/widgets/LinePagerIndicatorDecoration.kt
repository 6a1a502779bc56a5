/*
 * Draws a row of short horizontal line indicators under a horizontally scrolling RecyclerView and
 * moves a highlight from the current page's line to the next one as the user scrolls.
 * getItemOffsets reserves a strip below every item, and onDrawOver centers the lines in that
 * strip. It draws all lines in gray through drawDots, works out scroll progress from the first
 * visible child, and then draws the red highlight through drawHighlight. Both steps share one
 * Paint and set its color before drawing, so gray has to be drawn first for red to land on top.
 * The layout manager has to be a LinearLayoutManager.
 */
package com.obvivio.basic.widgets

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinePagerIndicatorDecoration : RecyclerView.ItemDecoration() {
    companion object {
        /**
         * Density is read once from the system resources and shared by every instance to turn dp
         * sizes into pixels.
         */
        private val density = Resources.getSystem().displayMetrics.density
    }

    /**
     * A 16 dp strip; at density 2 that is 32 px added under each item.
     */
    private val bottomPadding = (density * 16).toInt()
    private val interpolator = AccelerateDecelerateInterpolator()
    private val strokeWidth = 2 * density
    private val indicatorWidth = 16 * density
    private val dotSpacing = density * 4
    private val paint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@LinePagerIndicatorDecoration.strokeWidth
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = bottomPadding
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val itemCount = parent.adapter?.itemCount ?: return
        // Example: 3 items at density 2 give line width 32 and spacing 8, so 3*32 + 2*8 = 112;
        // with 0 items, max keeps the spacing term at 0.
        val totalLength = indicatorWidth * itemCount + Math.max(0, itemCount - 1) * dotSpacing
        // Centers the row: a 1080 px wide parent and a 112 px row give a start x of (1080 - 112) /
        // 2 = 484.
        val indicatorStartX = (parent.width - totalLength) / 2F
        // Places the lines halfway down the bottom padding strip, 16 px above the bottom at
        // density 2.
        val indicatorPosY = parent.height - bottomPadding / 2.0f
        drawDots(c, indicatorStartX, indicatorPosY, itemCount)
        // The cast throws if another layout manager type is set.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val activePosition = layoutManager.findFirstVisibleItemPosition()
        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }
        val activeChild = layoutManager.findViewByPosition(activePosition)
        if (activeChild == null) {
            return
        }
        val left = activeChild.left
        val width = activeChild.width
        // Progress is the fraction of the first visible child scrolled off to the left: left -540
        // with width 1080 gives 0.5, then eased by the interpolator.
        val progress = interpolator.getInterpolation(left * -1 / width.toFloat())
        drawHighlight(
            c,
            indicatorStartX,
            indicatorPosY,
            activePosition,
            progress,
            itemCount
        )
    }

    private fun drawHighlight(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        highlightPosition: Int,
        progress: Float,
        itemCount: Int
    ) {
        paint.color = Color.RED
        val itemWidth = indicatorWidth + dotSpacing
        // At rest, the whole line of the active position is highlighted.
        if (progress == 0f) {
            val highlightStart = indicatorStartX + itemWidth * highlightPosition
            c.drawLine(
                highlightStart,
                indicatorPosY,
                highlightStart + indicatorWidth,
                indicatorPosY,
                paint
            )
        } else {
            val highlightStart = indicatorStartX + itemWidth * highlightPosition
            // While scrolling, the active line shrinks from its left by the partial length and the
            // next line grows by the same amount: at progress 0.5 and width 32, the active line
            // covers +16 to +32 and the next one 0 to +16.
            val partialLength = indicatorWidth * progress
            c.drawLine(
                highlightStart + partialLength,
                indicatorPosY,
                highlightStart + indicatorWidth,
                indicatorPosY,
                paint
            )
            // The last position has no next line to grow into.
            if (highlightPosition < itemCount - 1) {
                val nextHighlightStart = highlightStart + itemWidth
                c.drawLine(
                    nextHighlightStart,
                    indicatorPosY,
                    nextHighlightStart + partialLength,
                    indicatorPosY,
                    paint
                )
            }
        }
    }

    private fun drawDots(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        itemCount: Int
    ) {
        paint.color = Color.LTGRAY
        var currentStartX = indicatorStartX
        val itemWidth = indicatorWidth + dotSpacing
        // Each line starts one line width plus one spacing after the previous one.
        repeat(itemCount) {
            c.drawLine(
                currentStartX,
                indicatorPosY,
                currentStartX + indicatorWidth,
                indicatorPosY,
                paint
            )
            currentStartX += itemWidth
        }
    }
}
