/*
 * Draws a page indicator in a strip reserved below each RecyclerView item. The indicator is a
 * centred row of grey dashes, one per adapter item, plus a red dash on the first visible item. As
 * that item's view moves left, the red dash slides toward the next slot, eased with an
 * accelerate-decelerate curve.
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
import kotlin.math.max

class ExpertItemDecoration : RecyclerView.ItemDecoration() {
    companion object {
        /**
         * Every size below is in dp scaled by the system density. For example, density 2 makes the
         * dashes 32 px long.
         */
        private val density = Resources.getSystem().displayMetrics.density
    }

    private val decorationHeight = (16f * density).toInt()
    private val strokeWidth = 2f * density
    private val dotLength = 16f * density
    private val dotGap = 4f * density

    private val interpolator = AccelerateDecelerateInterpolator()
    private val paint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@ExpertItemDecoration.strokeWidth
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    private fun drawHighlight(
        canvas: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        highlightPosition: Int,
        progress: Float,
        maxDots: Int
    ) {
        paint.color = Color.RED
        val gap = dotLength + dotGap
        if (progress == 0f) {
            val startX = indicatorStartX + gap * highlightPosition
            canvas.drawLine(startX, indicatorPosY, startX + dotLength, indicatorPosY, paint)
        } else {
            val startX = indicatorStartX + gap * highlightPosition
            // The current dash shrinks from its left while the next one grows from its left. At
            // progress 0.25, the right three quarters of the current dash and the left quarter of
            // the next are red.
            canvas.drawLine(startX + dotLength * progress, indicatorPosY, startX + dotLength, indicatorPosY, paint)
            // The last slot has no next dash to grow into.
            if (highlightPosition < maxDots - 1) {
                canvas.drawLine(startX + gap, indicatorPosY, startX + gap + dotLength * progress, indicatorPosY, paint)
            }
        }

    }

    private fun drawDots(canvas: Canvas, indicatorStartX: Float, indicatorPosY: Float, maxDots: Int) {
        paint.color = Color.LTGRAY
        val gap = dotLength + dotGap
        var startX = indicatorStartX
        for (index in 0 until maxDots) {
            val endX = startX + dotLength
            canvas.drawLine(startX, indicatorPosY, endX, indicatorPosY, paint)
            startX += gap
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Reserves the strip under every item in which the indicator is drawn.
        outRect.bottom = decorationHeight
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val adapter = parent.adapter ?: return
        val maxDots = adapter.itemCount
        // Total row width in px. For example, 3 items at density 1 give 3·16 + 2·4 = 56, so the
        // row starts at (width - 56) / 2.
        val totalDotsCount = maxDots * dotLength + max(0, maxDots - 1) * dotGap
        val indicatorStartX = (parent.width - totalDotsCount) / 2f
        val indicatorPosY = parent.height - decorationHeight / 2f
        drawDots(canvas, indicatorStartX, indicatorPosY, maxDots)

        // The cast assumes a LinearLayoutManager is attached.
        val layoutManager = parent.layoutManager as LinearLayoutManager

        val highlightPosition = layoutManager.findFirstVisibleItemPosition()
        if (highlightPosition != -1) {
            val leftDecoration = layoutManager.findViewByPosition(highlightPosition)
            if (leftDecoration != null) {
                val left = leftDecoration.left
                val width = leftDecoration.width

                // This is the fraction of the first visible view scrolled past the left edge. For
                // example, left -270 and width 1080 give 0.25.
                val percent = left.times(-1).toFloat().div(width)
                val progress = interpolator.getInterpolation(percent)
                drawHighlight(canvas, indicatorStartX, indicatorPosY, highlightPosition, progress, maxDots)
            }
        }
    }
}
