package ui.reactions

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import ui.extensions.dpToPx
import app.ui.util.isRtlLayout
import ui.reactions.style.EditReactionsViewStyle

/**
 * Responsible for drawing the bubble and tail behind the reaction bubble.
 */
public class ReactionBubbleDrawer(
    private val style: EditReactionsViewStyle,
) {

    /**
     * Set by each draw() call; the private drawing helpers read these, so they must be assigned
     * before those helpers run.
     */
    private var bubbleWidth: Int = 0
    private var bubbleHeight: Int = 0
    private var isMyMessage: Boolean = false
    private var isSingleReaction: Boolean = false

    private val myPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = style.bubbleColorMine
        this.style = Paint.Style.FILL
    }

    private val otherPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = style.bubbleColorTheirs
        this.style = Paint.Style.FILL
    }

    /**
     * Renders the provided [Canvas] instance with the drawables.
     *
     * @param context The Context the View is running in, through which it can
     * access the current theme, resources, etc.
     * @param canvas The [Canvas] instance to render.
     * @param bubbleWidth The width of the main reaction bubble shape.
     * @param bubbleHeight The height of the main reaction bubble shape.
     * @param isMyMessage Whether this component belongs to a message by the current user or not.
     * @param isSingleReaction Whether this component is for a message containing a single reaction or not.
     * @param messageAnchorPosition The horizontal position the bubble tail is anchored to.
     * @param canvasBounds The bounds the anchor position is clamped to.
     */
    public fun draw(
        context: Context,
        canvas: Canvas,
        bubbleWidth: Int,
        bubbleHeight: Int,
        isMyMessage: Boolean,
        isSingleReaction: Boolean,
        messageAnchorPosition: Float,
        canvasBounds: IntRange,
    ) {
        this.bubbleWidth = bubbleWidth
        this.bubbleHeight = bubbleHeight
        this.isMyMessage = isMyMessage
        this.isSingleReaction = isSingleReaction

        val paint = if (isMyMessage) myPaint else otherPaint
        val isRtl = context.isRtlLayout()

        // The range check uses the truncated value, but an in-range result keeps the fractional
        // position: bounds 0..100 with anchor 100.7 truncates to 100, so 100.7 is used.
        val messageAnchorPositionInt = messageAnchorPosition.toInt()
        val anchorPosition =
            if (canvasBounds.first <= messageAnchorPositionInt && messageAnchorPositionInt <= canvasBounds.last) {
                messageAnchorPosition
            } else {
                // Out-of-range anchors are clamped to the nearest bound: with bounds 0..100, 150
                // becomes 100 and -5 becomes 0.
                if (messageAnchorPosition > canvasBounds.last) {
                    canvasBounds.last.toFloat()
                } else {
                    canvasBounds.first.toFloat()
                }
            }

        // The body is drawn first so both tail circles paint over it.
        drawBubbleBody(canvas, paint)
        drawSmallTail(canvas, paint, isRtl, anchorPosition)
        drawLargeTail(canvas, paint, isRtl, anchorPosition)
    }

    private fun drawBubbleBody(canvas: Canvas, paint: Paint) {
        canvas.drawRoundRect(
            0f,
            0f,
            bubbleWidth.toFloat(),
            bubbleHeight.toFloat(),
            style.bubbleRadius,
            style.bubbleRadius,
            paint,
        )
    }

    private fun drawSmallTail(canvas: Canvas, paint: Paint, isRtl: Boolean, bubbleTailPosition: Float) {
        val tailXStart = style.smallTailBubbleOffset
        val xPos = mirrorOffset(isRtl, isMyMessage, tailXStart)

        canvas.drawCircle(
            bubbleTailPosition + xPos,
            getBaseY() + style.smallTailBubbleCyOffset,
            style.smallTailBubbleRadius,
            paint,
        )
    }

    private fun drawLargeTail(canvas: Canvas, paint: Paint, isRtl: Boolean, bubbleTailPosition: Float) {
        val cxCoordinate = style.largeTailBubbleOffset
        val xPos = mirrorOffset(isRtl, isMyMessage, cxCoordinate)

        // Sits below the small tail by the small tail radius plus largeTailBubbleCyOffset.
        canvas.drawCircle(
            bubbleTailPosition + xPos,
            getBaseY() + style.smallTailBubbleRadius + style.largeTailBubbleCyOffset,
            style.largeTailBubbleRadius,
            paint,
        )
    }

    /**
     * Bubble bottom raised by 2dp, the shared vertical reference for both tail circles.
     */
    private fun getBaseY(): Float {
        return bubbleHeight - 2.dpToPx()
    }

    /**
     * Keeps the sign for my messages in LTR and others' in RTL, negating it otherwise, so the tail
     * mirrors across the anchor; offset 8 for my message in RTL gives -8.
     */
    private fun mirrorOffset(isRtl: Boolean, isMyMessage: Boolean, offset: Float): Float {
        return when {
            isMyMessage && !isRtl -> offset
            isMyMessage && isRtl -> -offset
            !isMyMessage && isRtl -> offset
            else -> -offset
        }
    }
}
