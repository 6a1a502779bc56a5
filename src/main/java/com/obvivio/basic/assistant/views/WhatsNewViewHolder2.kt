/*
 * Renders an assistant chat message as a set of "what's new" cards that are laid out in one of two
 * rows depending on the payload's orientation. bindMessage stores the message and its last-message
 * flag, then renders only the items marked complete, or hides both rows when there is no data.
 * Each card view carries its item and its index as keyed tags. The holder itself is the click
 * listener, and it either sends the card's message text through the chat view or opens its URL. It
 * then records a click event and marks the stored message's actionResult.
 */
package com.obvivio.basic.assistant.views

import android.graphics.Color
import android.graphics.PorterDuff
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import chat.ChatView
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.model.WhatsNewInitData
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UrlUtils
import app.ui.binding6.CardTextBinding
import layouts.FrameRowItemBinding
import app.binding3.SummaryFooterBinding

internal class WhatsNewViewHolder2(
    parent: ViewGroup,
    private val layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    private val listener: ChatView
) : BaseMessageViewHolder<SummaryFooterBinding>(
    SummaryFooterBinding.inflate(layoutInflater, parent, false),
    linkMovement
),
    View.OnClickListener {

    /**
     * Loaded once per holder; each card's try-again button gets its own tinted copy in bindTryAgain.
     */
    private val tintDrawable = ContextCompat.getDrawable(context, R.drawable.tryAgainBackground)
    /**
     * Read in onClick as the auto-send default when an item leaves autoSend null.
     */
    private var lastMessage = false
    /**
     * Kept so onClick can set actionResult on the message that is currently bound.
     */
    private var message: MessageUIModel? = null

    override fun bindMessage(message: MessageUIModel, prevMessage: MessageUIModel?, isLastMessage: Boolean) {
        bindTableMessage(binding.viewAssistantMsg, message)
        this.message = message
        lastMessage = isLastMessage

        val nativeData = message.messageExtras?.extras
            ?.nativeView?.whatsNewInitData

        if (nativeData == null) {
            hideCards()
            return
        }

        val cards = nativeData.items
        val orientation = nativeData.orientation
        // Null and empty lists both hide the cards. The impression label counts every item,
        // including items that renderCards later skips as incomplete.
        if (!cards.isNullOrEmpty()) {
            renderCards(orientation, cards)

            if (isLastMessage) {
                CleverTapUtils.sendEventWithExtra(
                    "amadeus",
                    "whatsnew_impression",
                    if (cards.size == 1) "single_card" else "multi_card"
                )
            }
        } else {
            hideCards()
        }
    }

    private fun renderCards(orientation: Int, cards: List<WhatsNewInitData.Item>) {
        // Orientation 1 fills firstRow with one card layout. Any other value fills secondRow with
        // a different card layout. The used row is cleared first so rebinding does not stack old
        // cards, and the other row is hidden.
        if (orientation == 1) {
            binding.firstRow.removeAllViews()
            binding.secondRow.visibility = View.GONE
            binding.firstRow.visibility = View.VISIBLE
            // The index comes from the filtered list. For items [A incomplete, B, C], B gets index
            // 0 and C gets index 1.
            cards.filter { it.isComplete }.forEachIndexed { index, cardItem ->
                val cardItemBinding = CardTextBinding.inflate(
                    layoutInflater,
                    binding.firstRow,
                    false
                )

                bindTitleAndImage(cardItem, cardItemBinding.ivImageH, cardItemBinding.tvTitleH, cardItemBinding.tvSubtitleH)
                bindTryAgain(cardItem, cardItemBinding.tvTryAgainH)

                with(cardItemBinding.root) {
                    setTag(R.id.whatsNewItemTag, cardItem)
                    setTag(R.id.whatsNewIndexTag, index)
                    setOnClickListener(this@WhatsNewViewHolder2)
                }
                binding.firstRow.addView(cardItemBinding.root)
            }
        } else {
            binding.secondRow.removeAllViews()
            binding.firstRow.visibility = View.GONE
            binding.secondRow.visibility = View.VISIBLE
            // Same tagging and click wiring as the other branch, with the second row's card layout
            // and view ids.
            cards.filter { it.isComplete }.forEachIndexed { index, cardItem ->
                val cardItemBinding = FrameRowItemBinding.inflate(layoutInflater, binding.secondRow, false)
                bindTitleAndImage(cardItem, cardItemBinding.ivImageV, cardItemBinding.tvTitleV, cardItemBinding.tvSubtitleV)
                bindTryAgain(cardItem, cardItemBinding.tvTryAgainV)
                with(cardItemBinding.root) {
                    setTag(R.id.whatsNewItemTag, cardItem)
                    setTag(R.id.whatsNewIndexTag, index)
                    setOnClickListener(this@WhatsNewViewHolder2)
                }
                binding.secondRow.addView(cardItemBinding.root)
            }
        }
    }

    private fun bindTryAgain(cardItem: WhatsNewInitData.Item, button: TextView) {
        val buttonText = cardItem.headerLabel
        // A card with no header label gets no button. Otherwise the button is shown with that
        // label on a background tinted with the card's primary color.
        if (ObvivioUtils.isEmpty(buttonText)) {
            button.visibility = View.GONE
        } else {
            button.visibility = View.VISIBLE
            // An unparseable color string is logged, and red is used instead.
            val color = try {
                Color.parseColor(cardItem.primaryColor)
            } catch (e: Exception) {
                CrashReporter.logException(e)
                Color.RED
            }
            // newDrawable().mutate() gives each button its own instance, so tinting one card does
            // not change the shared tintDrawable or other cards. With SRC_IN, the color replaces
            // the drawable's pixels while keeping its shape.
            val bg = tintDrawable?.constantState?.newDrawable()?.mutate()
            bg?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            button.text = buttonText
            ViewUtils.setViewBackground(button, bg)
        }
    }

    private fun hideCards() {
        binding.firstRow.visibility = View.GONE
        binding.secondRow.visibility = View.GONE
    }

    private fun bindTitleAndImage(
        cardItem: WhatsNewInitData.Item,
        imageView: ImageView,
        title1: TextView,
        title2: TextView
    ) {
        title1.text = cardItem.title
        title2.text = cardItem.subtitle
        ImageLoader.loadImage(context, cardItem.iconUrl, imageView)
    }

    /**
     * Views without an item tag are ignored.
     */
    override fun onClick(v: View?) {
        val tag = v?.getTag(R.id.whatsNewItemTag)
        val item = tag as? WhatsNewInitData.Item
        if (item != null) {
            val text = item.msgToSend
            val url = item.url

            // Nothing to handle when neither a message nor a url is set
            if (ObvivioUtils.isEmpty(text) && ObvivioUtils.isEmpty(url)) {
                return
            }

            // Message text takes precedence, so the URL is opened only when the text is empty.
            if (ObvivioUtils.isNotEmpty(text)) {
                text?.let {
                    // The item's own autoSend wins. When it is null, the text is auto-sent only if
                    // this holder shows the last message.
                    listener.sendText(it, null, item.autoSend ?: lastMessage)
                }
            } else {
                UrlUtils.openStackedActivitiesOrWebView(context, url, null)
            }
            // Sent after either action. The index is the card's position among the complete items.
            CleverTapUtils.sendEventWithMap(
                "amadeus",
                hashMapOf(
                    "whatsnew_click" to item.title,
                    "whatsnew_click_index" to v?.getTag(R.id.whatsNewIndexTag)
                )
            )
            message?.actionResult = 1
        }
    }

    /**
     * Shows or hides only the header root of the shared assistant-message view. The cards are not
     * affected.
     */
    override fun setRootVisible(visible: Boolean) {
        val root = binding.viewAssistantMsg.header.root
        if (visible) {
            root.visibility = View.VISIBLE
        } else {
            root.visibility = View.GONE
        }
    }
}
