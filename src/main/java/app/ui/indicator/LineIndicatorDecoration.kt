/*
 * Draws a row of short horizontal line indicators along the bottom of a horizontally scrolling
 * RecyclerView, one per adapter item, and highlights the current page. getItemOffsets reserves
 * space under each item, and onDrawOver paints every indicator in the inactive color. When a
 * LinearLayoutManager is attached, it then paints the active color over them, splitting the
 * highlight across two indicators while a page is partly scrolled. Both draw helpers share one
 * Paint and set its color, so the inactive pass must run first for the highlight to appear on top.
 */
package app.ui.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R

class LineIndicatorDecoration(
    context: Context,
    @ColorInt private val activeColor: Int,
    indicatorStartMarginDefault: Float?
) : RecyclerView.ItemDecoration() {

    /**
     * The indicatorSize dimension is reused as an integer pixel offset; it is both the space
     * reserved under each item and the distance of the indicator line above the parent's bottom
     * edge.
     */
    private val bottomOffset = context.resources.getDimensionPixelOffset(R.dimen.indicatorSize)
    private val strokeWidth = context.resources.getDimension(R.dimen.indicatorStrokeWidth)
    private val indicatorWidth = context.resources.getDimension(R.dimen.indicatorSize)
    private val indicatorSpacing = context.resources.getDimension(R.dimen.indicatorSpacing)
    /**
     * A non-null constructor value overrides the resource margin; null falls back to the
     * indicatorStartMargin dimension.
     */
    private val indicatorStartMargin =
        indicatorStartMarginDefault ?: context.resources.getDimension(R.dimen.indicatorStartMargin)

    private val paint = Paint()
    /**
     * Eases the raw scroll fraction, so the highlight moves slowly near either page edge and
     * faster in between.
     */
    private val interpolator: Interpolator = AccelerateDecelerateInterpolator()

    @ColorInt
    private val inactiveColor = ContextCompat.getColor(context, R.color.indicatorInactiveColor)

    init {
        // Round caps extend each stroke by half of strokeWidth beyond both endpoints, so
        // neighbouring indicators look longer than indicatorWidth.
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    private fun drawActiveIndicator(
        canvas: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        highlightPosition: Int,
        progress: Float,
        itemCount: Int
    ) {
        paint.color = activeColor

        // Horizontal step from one indicator to the next; for example, with width 16 and spacing
        // 8, indicator 2 starts at indicatorStartX + 48.
        val totalLength = indicatorWidth + indicatorSpacing

        // Progress is exactly zero only when the first visible view is aligned with the left edge,
        // so one full indicator is highlighted.
        if (progress == 0f) {
            // no swipe
            val highlightStart = indicatorStartX + totalLength * highlightPosition
            canvas.drawLine(
                highlightStart, indicatorPosY, highlightStart + indicatorWidth, indicatorPosY, paint
            )
        } else {
            // calculate partial highlight
            val highlightStart = indicatorStartX + highlightPosition * totalLength

            // For example, at progress 0.25 with width 16, partialLength is 4: the current line is
            // drawn from +4 to +16 and the next from its start to +4, so the highlighted length
            // stays 16 in total.
            val partialLength = indicatorWidth * progress

            // draw the remaining part of the current highlight
            canvas.drawLine(
                highlightStart + partialLength,
                indicatorPosY,
                highlightStart + indicatorWidth,
                indicatorPosY,
                paint
            )

            // draw the next highlight portion if available
            if (highlightPosition < itemCount - 1) {
                val nextHighlightStart = highlightStart + totalLength
                canvas.drawLine(
                    nextHighlightStart,
                    indicatorPosY,
                    nextHighlightStart + partialLength,
                    indicatorPosY,
                    paint
                )
            }
        }
    }

    private fun drawInactiveIndicators(
        canvas: Canvas, indicatorStartX: Float, indicatorPosY: Float, itemCount: Int
    ) {
        paint.color = inactiveColor

        val totalLength = indicatorWidth + indicatorSpacing

        var startX = indicatorStartX

        for (i in 0 until itemCount) {
            canvas.drawLine(startX, indicatorPosY, startX + indicatorWidth, indicatorPosY, paint)
            startX += totalLength
        }
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Only the bottom inset is set, which leaves room for the indicator row below the items.
        outRect.bottom = bottomOffset
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        // A missing adapter counts as zero items, and with zero or one item nothing is drawn, not
        // even the inactive row.
        val itemCount = parent.adapter?.itemCount ?: 0
        if (itemCount <= 1) {
            return
        }

        val indicatorStartX = indicatorStartMargin
        // Measured from the parent's height so the line sits inside the bottom space reserved by
        // getItemOffsets.
        val indicatorPosY = parent.height.toFloat() - bottomOffset

        drawInactiveIndicators(canvas, indicatorStartX, indicatorPosY, itemCount)

        // find active page (which should be highlighted)
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return

        // find offset of active page (if the user is scrolling)
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        // NO_POSITION is returned when no item is visible, and in that case only the inactive row
        // stays drawn.
        if (firstVisibleItem == RecyclerView.NO_POSITION) {
            return
        }

        val firstVisibleView = layoutManager.findViewByPosition(firstVisibleItem) ?: return
        val firstVisibleOffset = firstVisibleView.left
        val firstVisibleWidth = firstVisibleView.width
        // A view scrolled partly off the left has a negative left, so negating it and dividing by
        // the width gives a fraction from 0 to 1; for example, left -250 with width 1000 gives
        // 0.25 before easing.
        val progress = interpolator.getInterpolation(firstVisibleOffset * -1f / firstVisibleWidth)

        drawActiveIndicator(
            canvas, indicatorStartX, indicatorPosY, firstVisibleItem, progress, itemCount
        )
    }
}
