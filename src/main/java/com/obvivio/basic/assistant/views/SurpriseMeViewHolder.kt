/*
 * Shows an assistant message with a card built from the message's native-view parameters: a title,
 * a subtitle, an image and a link opened on tap. The action URL is kept in the card's tag at bind
 * time and read back by the holder's click handler, which opens it through UrlUtils.
 */
package com.obvivio.basic.assistant.views

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.model.SurpriseMeData
import com.obvivio.basic.utils.UrlUtils
import databinding.CardImageBinding
import json.GsonProvider

class SurpriseMeViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod
) : BaseMessageViewHolder<CardImageBinding>(
    CardImageBinding.inflate(layoutInflater, parent, false),
    linkMovement
), View.OnClickListener {

    override fun onClick(v: View?) {
        // A null tag ends the click without opening anything.
        val actionUrl = v?.tag as String? ?: return
        UrlUtils.openStackedActivitiesOrWebView(
            context, actionUrl,
            null
        )
    }

    override fun bindMessage(message: MessageUIModel, prevMessage: MessageUIModel?, isLastMessage: Boolean) {
        bindCommonMessage(binding.viewAssistantMsg, message)
        val nativeView = message.messageExtras?.extras?.nativeView
        // A parse exception is reported and hides the card, while the common message part bound
        // above still shows.
        val data: SurpriseMeData = try {
            GsonProvider.gson.fromJson(nativeView?.parameters, SurpriseMeData::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            binding.cardView.isVisible = false
            return
        }

        binding.cardView.isVisible = true
        binding.tvTitle.text = HtmlUtils.fromHtml(data.title)
        binding.tvSubtitle.text = HtmlUtils.fromHtml(data.subtitle)

        ImageLoader2.loadImage(context, data.imageUrl, binding.iconImage)

        // Set on every bind, so a recycled card opens the URL of the message it now shows.
        binding.cardView.tag = data.actionUrl
        binding.cardView.setOnClickListener(this)
    }

    override fun setRootVisible(show: Boolean) {
        binding.viewAssistantMsg.header.root.isVisible = show
    }
}
