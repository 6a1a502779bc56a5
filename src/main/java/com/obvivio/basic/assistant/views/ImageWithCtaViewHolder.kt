/*
 * Renders an assistant chat message that carries an image card with a call to action. bindMessage
 * first fills the shared message part, then parses the message's native-view parameters into
 * ImageWithCtaData and fills the card's texts, images and color. The card and the optional banner
 * each store their target URL in their view tag. The holder is the click listener for both, and
 * onClick opens whichever tag was clicked.
 */
package com.obvivio.basic.assistant.views

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import chat.ChatView
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.model.ImageWithCtaData
import com.obvivio.basic.utils.UrlUtils
import app.binding3.CardItemBinding15
import json.GsonProvider

class ImageWithCtaViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    private val listener: ChatView
) : BaseMessageViewHolder<CardItemBinding15>(
    CardItemBinding15.inflate(layoutInflater, parent, false), linkMovement
), View.OnClickListener {

    override fun onClick(v: View?) {
        // The URL comes only from the tag set in bindMessage, so a view whose tag is null does
        // nothing on click.
        val url = v?.tag as String? ?: return
        UrlUtils.openStackedActivitiesOrWebView(context, url, "assistant")
    }

    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        bindCommonMessage(binding.viewAssistantMsg, message)

        val params = message.messageExtras?.extras?.nativeView?.parameters
        // A parse failure hides only the card, while the shared message part bound above stays
        // visible.
        val item: ImageWithCtaData = try {
            GsonProvider.gson().fromJson(params, ImageWithCtaData::class.java)
        } catch (e: Exception) {
            binding.cardView?.visibility = View.GONE
            return
        }

        // A missing or unparseable color string makes parseColor throw, so the call-to-action text
        // falls back to black.
        val ctaColor = try {
            Color.parseColor(item.ctaColor)
        } catch (e: RuntimeException) {
            Color.BLACK
        }

        binding.apply {
            captionText.text = item.title
            valueText.text = item.subtitle
            actionText.text = item.summary
            subtitleText.text = item.label
            ImageLoader2.loadImage(context, item.imageUrl, badgeView)
            ImageLoader2.loadImage(context, item.ctaIconUrl, avatarView)
            titleText.setTextColor(ctaColor)
            cardView.visibility = View.VISIBLE
            cardView.tag = item.ctaUrl
            cardView.setOnClickListener(this@ImageWithCtaViewHolder)
            // The banner image is loaded only when a URL is present, and otherwise the view is
            // hidden.
            if (!item.bannerImageUrl.isNullOrEmpty()) {
                iconView?.visibility = View.VISIBLE
                ImageLoader2.loadImage(context, item.bannerImageUrl, iconView)
            } else {
                iconView?.visibility = View.GONE
            }
            // The banner's tag and listener are set whether or not the banner is shown.
            iconView.tag = item.bannerCtaUrl
            iconView.setOnClickListener(this@ImageWithCtaViewHolder)
        }
    }

    /**
     * Only the header of the shared message layout is toggled, and the card keeps its own
     * visibility.
     */
    override fun setRootVisible(show: Boolean) {
        binding.viewAssistantMsg.header.root.visibility = if (show) View.VISIBLE else View.GONE
    }
}
