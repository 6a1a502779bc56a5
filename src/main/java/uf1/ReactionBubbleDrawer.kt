/*
 * Draws a reaction bubble outline: a rounded rectangle joined with a small and a large tail
 * circle, mirrored for right-to-left layouts. Each draw call first stores the bubble width and the
 * mine/single flags in fields. The path helpers then read those fields, so an instance always
 * reflects the values of its last draw call. The three shapes are merged into one path. That path
 * is painted with either the "mine" fill and stroke or the "theirs" fill and an optional border.
 */
package uf1

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import gg1.dpToPx
import gg1.isRtl
import tf1.DefaultStyleProvider

class ReactionBubbleDrawer(private val viewReactionsViewStyle: DefaultStyleProvider) {

    private companion object {
        /**
         * Created once in the companion and shared by all instances; getBubbleOffset uses it only
         * when there is more than one reaction.
         */
        private val defaultOffset = dpToPx(32)
    }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = viewReactionsViewStyle.bubbleColorTheirs
        style = Paint.Style.FILL
    }

    private val innerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = viewReactionsViewStyle.bubbleColorMine
        style = Paint.Style.FILL
    }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = viewReactionsViewStyle.bubbleBorderColorMine
        strokeWidth = viewReactionsViewStyle.bubbleBorderWidthMine
        style = Paint.Style.STROKE
    }

    /**
     * Built on first read only. check throws IllegalStateException unless both
     * bubbleBorderColorTheirs and bubbleBorderWidthTheirs are non-null, which is why draw reads
     * borderPaint only after hasBorder() returns true.
     */
    private val borderPaintLazy = lazy {
        check(hasBorder()) { "You need to specify either bubbleBorderColorTheirs and bubbleBorderWidthTheirs to draw a border for another user reaction bubble" }
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = viewReactionsViewStyle.bubbleBorderColorTheirs!!
            strokeWidth = viewReactionsViewStyle.bubbleBorderWidthTheirs!!
            style = Paint.Style.STROKE
        }
    }
    private val borderPaint: Paint
        get() = borderPaintLazy.value

    /**
     * Overwritten at the start of every draw; the path helpers and strokeInset read these fields
     * rather than taking parameters.
     */
    private var bubbleWidth: Int = 0
    private var isMyMessage: Boolean = false
    private var isSingleReaction: Boolean = false

    /**
     * Half the stroke width. A stroke is centred on the path, so shrinking the shapes by half its
     * width keeps the whole border inside the bubble (width 2f gives 1f). The width is chosen by
     * isMyMessage, not by inverseBubbleStyle.
     */
    private val strokeInset: Float
        get() = when {
            isMyMessage -> viewReactionsViewStyle.bubbleBorderWidthMine / 2
            hasBorder() -> viewReactionsViewStyle.bubbleBorderWidthTheirs!! / 2
            else -> 0f
        }

    /**
     * Gives a tail circle's x measured from the left edge. bubbleWidth / 2 is integer division
     * before it is added to the Float. Example: mine, single, width 101, offset 10 gives 10 + 50 =
     * 60; theirs with several reactions gives defaultOffset - 10.
     */
    private fun getBubbleOffset(bubbleOffset: Float): Float = when {
        isMyMessage -> when {
            isSingleReaction -> (bubbleOffset + bubbleWidth / 2)
            else -> (bubbleOffset + bubbleWidth - defaultOffset)
        }
        isSingleReaction -> (bubbleWidth / 2 - bubbleOffset)
        else -> (defaultOffset - bubbleOffset)
    }

    /**
     * [
     *  bubble |
     *  |
     *  ------------------------
     *  |                      |
     *  |                      |
     *  |                      |
     *  ------------------------
     * ]
     */
    private fun createBubblePath(): Path {
        // Read once, because the getter re-evaluates the when on every access.
        val strokeInset = this.strokeInset
        return Path().apply {
            // Left, top and right are inset by the stroke, while the bottom edge sits at
            // bubbleHeight itself.
            addRoundRect(
                strokeInset,
                strokeInset,
                bubbleWidth - strokeInset,
                viewReactionsViewStyle.bubbleHeight,
                viewReactionsViewStyle.bubbleRadius,
                viewReactionsViewStyle.bubbleRadius,
                Path.Direction.CW
            )
        }
    }

    /**
     * [
     * smallBubble |
     * largeBubble |
     * |
     * ------------------------
     * |                      |
     * |                      |
     * |                      |
     * ------------------------
     * ]
     */
    private fun createSmallCirclePath(isRtl: Boolean): Path = Path().apply {
        addCircle(
            getCircleX(isRtl, viewReactionsViewStyle.smallTailBubbleOffset),
            viewReactionsViewStyle.smallTailBubbleCy,
            viewReactionsViewStyle.smallTailBubbleRadius,
            Path.Direction.CW
        )
    }

    private fun createLargeCirclePath(isRtl: Boolean): Path = Path().apply {
        // Only the large circle's radius is reduced by strokeInset; the small circle uses its
        // radius unchanged.
        addCircle(
            getCircleX(isRtl, viewReactionsViewStyle.largeTailBubbleOffset),
            viewReactionsViewStyle.largeTailBubbleCy,
            viewReactionsViewStyle.largeTailBubbleRadius - strokeInset,
            Path.Direction.CW
        )
    }

    /**
     * In RTL the x is mirrored across the bubble: width 200 and circleX 40 give 160.
     */
    private fun getCircleX(isRtl: Boolean, bubbleOffset: Float): Float {
        return getBubbleOffset(bubbleOffset).let { circleX ->
            if (isRtl) bubbleWidth - circleX
            else circleX
        }
    }

    private fun hasBorder(): Boolean =
        viewReactionsViewStyle.bubbleBorderColorTheirs != null && viewReactionsViewStyle.bubbleBorderWidthTheirs != null

    fun draw(
        context: Context,
        canvas: Canvas,
        bubbleWidth: Int,
        isMyMessage: Boolean,
        isSingleReaction: Boolean,
        inverseBubbleStyle: Boolean = false
    ) {
        // These must be set before the paths are built, since every helper below reads them.
        this.isMyMessage = isMyMessage
        this.bubbleWidth = bubbleWidth
        this.isSingleReaction = isSingleReaction

        val isRtl = context.isRtl()
        // UNION merges the rectangle and circles into a single outline, so the stroke follows the
        // outer contour and is not drawn where the shapes overlap.
        val bubblePath = Path().apply {
            op(createBubblePath(), Path.Op.UNION)
            op(createSmallCirclePath(isRtl), Path.Op.UNION)
            op(createLargeCirclePath(isRtl), Path.Op.UNION)
        }
        // inverseBubbleStyle swaps the styles; for example, isMyMessage = true with inverse set
        // draws the other-user style.
        val shouldDrawMessage = if (inverseBubbleStyle) !isMyMessage else isMyMessage
        if (shouldDrawMessage) {
            // own message style: fill plus border stroke
            canvas.drawPath(bubblePath, innerPaint)
            // The stroke is drawn after the fill so the border stays on top.
            canvas.drawPath(bubblePath, strokePaint)
        } else {
            // other user's style: fill plus optional border
            canvas.drawPath(bubblePath, fillPaint)
            if (hasBorder()) {
                canvas.drawPath(bubblePath, borderPaint)
            }
        }
    }
}
