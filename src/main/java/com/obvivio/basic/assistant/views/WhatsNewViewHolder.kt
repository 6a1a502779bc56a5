/*
 * Shows an assistant message with a set of "what's new" cards. bindMessage stores the message and
 * its last-message flag, parses the native-view parameters into item data, and lays out every
 * complete item. Orientation picks where they go: the first container with one card type, or the
 * second with another. Each card is tagged with its item and a running index. onClick reads those
 * tags back to send the item's text through the ChatView listener or open its URL, then logs a
 * click event and marks the bound message's actionResult. An impression event is sent only for the
 * last message.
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

import app.binding3.CardItemBinding20
import app.binding3.FrameItemBinding
import app.binding3.LinearPairBinding

import chat.ChatView

import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.model.WhatsNewInitData
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UrlUtils

import json.GsonProvider

class WhatsNewViewHolder(
    parent: ViewGroup,
    private val layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    private val listener: ChatView
) : BaseMessageViewHolder<LinearPairBinding>(
    LinearPairBinding.inflate(layoutInflater, parent, false),
    linkMovement
), View.OnClickListener {

    /**
     * Saved on each bind and used in onClick as the auto-send choice when an item does not set its
     * own.
     */
    private var isLastMessage = false
    /**
     * A single shared drawable; a mutated copy of it is made for each caption so that tinting one
     * caption does not tint the others.
     */
    private val backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.whatsNewCtaBackground)
    /**
     * The message bound last; onClick sets its actionResult after a handled tap.
     */
    private var currentMessage: MessageUIModel? = null

    override fun bindMessage(message: MessageUIModel, prevMessage: MessageUIModel?, isLastMessage: Boolean) {
        val assistantMsg = binding.viewAssistantMsg
        bindCommonMessage(assistantMsg, message)
        currentMessage = message
        this.isLastMessage = isLastMessage

        val initData: WhatsNewInitData = try {
            GsonProvider.getGson().fromJson(message.messageExtras?.extras?.nativeView?.parameters, WhatsNewInitData::class.java)
        } catch (e: Exception) {
            // Unreadable parameters hide both containers; only the common message part remains.
            hideAllItems()
            return
        }

        val items = initData.items
        if (items.isNullOrEmpty()) {
            hideAllItems()
        } else {
            addItems(initData.orientation, items)
            if (isLastMessage) {
                // The card count uses the full list, incomplete items included, so two items with
                // one incomplete still report "multi_card".
                CleverTapUtils2.sendEventWithExtra(
                    "amadeus",
                    "whatsnew_impression",
                    if (items.size == 1) "single_card" else "multi_card"
                )
            }
        }
    }

    private fun addItems(orientation: Int, items: List<WhatsNewInitData.Item>) {
        // Counts only complete items, so for [complete, incomplete, complete] the two cards get
        // indices 0 and 1.
        var index = 0
        // Orientation 1 uses the first container; every other value, 0 included, uses the second.
        // Only the chosen container is cleared, and the other is hidden.
        if (orientation == 1) {
            binding.first.removeAllViews()
            binding.second.visibility = View.GONE
            binding.first.visibility = View.VISIBLE
            items.forEach { item ->
                if (item.isComplete == true) {
                    val cardBinding = CardItemBinding20.inflate(layoutInflater, binding.first, false)
                    bindItemContent(item, cardBinding.tvTitleH, cardBinding.tvSubtitleH, cardBinding.ivImageH)
                    styleTryAgainButton(item, cardBinding.tvTryAgainH)

                    // Both tags are read back in onClick, which has no other way to know which
                    // item was tapped.
                    cardBinding.root.setTag(R.id.whatsNewItemTag, item)
                    cardBinding.root.setTag(R.id.whatsNewIndexTag, index++)
                    cardBinding.root.setOnClickListener(this)
                    binding.first.addView(cardBinding.root)
                }
            }
        } else {
            binding.second.removeAllViews()
            binding.first.visibility = View.GONE
            binding.second.visibility = View.VISIBLE
            items.forEach { item ->
                if (item.isComplete == true) {
                    val frameBinding = FrameItemBinding.inflate(layoutInflater, binding.second, false)
                    bindItemContent(item, frameBinding.tvTitleV, frameBinding.tvSubtitleV, frameBinding.ivImageV)
                    styleTryAgainButton(item, frameBinding.tvTryAgainV)

                    frameBinding.root.setTag(R.id.whatsNewItemTag, item)
                    frameBinding.root.setTag(R.id.whatsNewIndexTag, index++)
                    frameBinding.root.setOnClickListener(this)
                    binding.second.addView(frameBinding.root)
                }
            }
        }
    }

    private fun bindItemContent(item: WhatsNewInitData.Item, title: TextView, subtitle: TextView, image: ImageView) {
        title.text = item.title
        subtitle.text = item.subtitle
        ImageLoader2.loadImage(context, item.iconUrl, image)
    }

    private fun styleTryAgainButton(item: WhatsNewInitData.Item, caption: TextView) {
        val headerLabel = item.headerLabel
        // Without a header label the caption is hidden, and no color or background is applied.
        if (ObvivioUtils.isEmpty(headerLabel)) {
            caption.visibility = View.GONE
            return
        }

        caption.visibility = View.VISIBLE
        val primaryColor = try {
            Color.parseColor(item.primaryColor)
        } catch (e: Exception) {
            // An unreadable primaryColor is logged and replaced with a fixed fallback color.
            CrashReporter.logException(e)
            -0x10000
        }

        // If the drawable has no constant state, the shared one itself is mutated and tinted; if
        // it failed to load, null is passed on as the background.
        val background = (backgroundDrawable?.constantState?.newDrawable() ?: backgroundDrawable)?.mutate()
        background?.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN)

        caption.text = headerLabel
        ViewUtils2.setViewBackground(caption, background)
    }

    private fun hideAllItems() {
        binding.first.visibility = View.GONE
        binding.second.visibility = View.GONE
    }

    override fun setRootVisible(show: Boolean) {
        if (show) {
            binding.viewAssistantMsg.header.root.visibility = View.VISIBLE
        } else {
            binding.viewAssistantMsg.header.root.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        // A null view, or a view without an item tag, is ignored.
        val item = v?.getTag(R.id.whatsNewItemTag) as? WhatsNewInitData.Item
        if (item != null) {
            val message = item.msgToSend
            val url = item.url
            // A tap on an item with neither text nor URL does nothing: no event is sent and
            // actionResult is left unchanged.
            if (!ObvivioUtils.isEmpty(message) || !ObvivioUtils.isEmpty(url)) {
                // Text wins over a URL when both are set; autoSend falls back to whether this was
                // the last message.
                if (ObvivioUtils.isNotEmpty(message)) {
                    if (message != null) {
                        listener.sendText(message, null, item.autoSend ?: isLastMessage)
                    }
                } else {
                    UrlUtils.openStackedActivitiesOrWebView(context, url, null)
                }

                val index = v?.getTag(R.id.whatsNewIndexTag)
                val eventProperties = HashMap<String, Any?>(2).apply {
                    put("whatsnew_click", item.title)
                    put("whatsnew_click_index", index)
                }
                CleverTapUtils2.sendEventWithMap("amadeus", eventProperties)
                currentMessage?.actionResult = 1
            }
        }
    }
}
