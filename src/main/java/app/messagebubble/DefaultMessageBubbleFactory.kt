/*
 * Produces chat bubble drawables from the style passed in. Six of the eight states share one
 * builder, which picks stroke tint, stroke width and fill by sender and by whether an attachment
 * matches AttachmentPredicate. Reply and empty bubbles use their own simpler tints. Shapes come
 * from BubbleShapes, which makes the sender-side bottom corner square on bottom-position messages.
 */
package app.messagebubble

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.attachment.AttachmentPredicate
import app.chat.ChatItems.TextMessageItem
import com.obvivio.basic.R
import app.utils.DensityUtils
import app.utils.MessageUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import io.getstream.chat.android.ui.feature.messages.list.c

/**
 * Declared open, so subclasses can override single bubble methods and keep the rest.
 */
open class DefaultMessageBubbleFactory(
    private val style: c
) : MessageBubbleFactory {

    companion object {
        private val otherBubbleColor = R.color.defaultBubbleColor
        private val ownBubbleColor = R.color.mineBubbleColor
        /**
         * Used only by createEmptyBubble, as its sender-side bottom corner radius.
         */
        private val bottomCornerRadius = DensityUtils.dpToPx(2)
        private val cornerRadius = DensityUtils.dpToPx(16)
    }

    /**
     * The sender side comes from data.isMine(), not from which public method called this.
     * Incoming, outgoing, thread, selected, pending and failed bubbles for the same item therefore
     * come out identical.
     */
    private fun createBubbleDrawable(context: Context, data: TextMessageItem): Drawable =
        createBubbleShape(
            context,
            cornerRadius,
            bottomRightCorner = 0f,
            data.isMine(),
            MessageUtils.isBottomPosition(data)
        ).let { shape ->
            MaterialShapeDrawable(shape).apply {
                // One matching attachment is enough to switch to the attachment fill; an empty
                // attachment list gives false.
                val didHaveAttachment = data.message.attachments.any { AttachmentPredicate.matches(it) }
                if (data.isMine()) {
                    setPaintStyle(Paint.Style.FILL_AND_STROKE)
                    setStrokeTint(style.Q())
                    strokeWidth = style.S()
                    // Without a matching attachment, the fill falls back to the ownBubbleColor
                    // resource when F() yields null.
                    val color = if (didHaveAttachment) style.L() else {
                        style.F() ?: ContextCompat.getColor(context, ownBubbleColor)
                    }
                    setTint(color)
                } else {
                    setPaintStyle(Paint.Style.FILL_AND_STROKE)
                    setStrokeTint(style.R())
                    strokeWidth = style.T()
                    // Same rule for others' messages, with the otherBubbleColor resource as the
                    // fallback.
                    val color = if (didHaveAttachment) style.M() else {
                        style.G() ?: ContextCompat.getColor(context, otherBubbleColor)
                    }
                    setTint(color)
                }
            }
        }

    private fun createBubbleShape(
        context: Context,
        defaultCornerRadius: Float,
        bottomRightCorner: Float,
        isMine: Boolean,
        isBottomPosition: Boolean
    ): ShapeAppearanceModel =
        BubbleShapes.createBubbleShapeModel(
            context,
            defaultCornerRadius,
            bottomRightCorner,
            isMine,
            isBottomPosition
        )

    override fun createIncomingBubble(context: Context, data: TextMessageItem): Drawable =
        createBubbleDrawable(context, data)

    override fun createOutgoingBubble(context: Context, data: TextMessageItem): Drawable =
        createBubbleDrawable(context, data)

    override fun createReplyBubble(context: Context, data: TextMessageItem): Drawable =
        createBubbleShape(
            context,
            cornerRadius,
            bottomRightCorner = 0f,
            data.isMine(),
            MessageUtils.isBottomPosition(data)
        ).let { shape ->
            MaterialShapeDrawable(shape).apply {
                // Reply bubbles get no stroke. The tint is J() when the item is highlighted and
                // I() otherwise, with H() used if that result is null.
                setTint((if (data.isHighlighted()) style.J() else style.I()) ?: style.H())
            }
        }

    override fun createThreadBubble(context: Context, data: TextMessageItem): Drawable =
        createBubbleDrawable(context, data)

    /**
     * Fixed to isMine and bottom position, so the sender-side bottom corner gets 2dp: bottom-right
     * in LTR, bottom-left in RTL, with all other corners at 16dp.
     */
    override fun createEmptyBubble(context: Context): Drawable =
        createBubbleShape(
            context,
            cornerRadius,
            bottomCornerRadius,
            isMine = true,
            isBottomPosition = true
        ).let { shape ->
            MaterialShapeDrawable(shape).apply {
                setTint(ContextCompat.getColor(context, otherBubbleColor))
            }
        }

    override fun createSelectedBubble(context: Context, data: TextMessageItem): Drawable =
        createBubbleDrawable(context, data)

    override fun createPendingBubble(context: Context, data: TextMessageItem): Drawable =
        createBubbleDrawable(context, data)

    override fun createFailedBubble(context: Context, data: TextMessageItem): Drawable =
        createBubbleDrawable(context, data)
}
