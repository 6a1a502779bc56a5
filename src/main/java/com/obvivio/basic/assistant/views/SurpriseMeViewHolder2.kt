/*
 * Renders an assistant message as a surprise-me card with a markdown title and subtitle, an image
 * and a link. The message body goes through bindTableMessage with the given table markdown
 * adapter. The card's data comes already parsed from the native view rather than from JSON
 * parameters. The card stores its URL in its tag, which onClick opens.
 */
package com.obvivio.basic.assistant.views

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.utils.UrlUtils
import app.binding3.CardItemBinding24
import markdown.MarkdownTextRenderer
import markdown.TableEntryMarkdownAdapter

class SurpriseMeViewHolder2(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    private val tableEntryMarkdownAdapter: TableEntryMarkdownAdapter
) : BaseMessageViewHolder<CardItemBinding24>(
    CardItemBinding24.inflate(layoutInflater, parent, false), linkMovement
), View.OnClickListener {

    override fun onClick(v: View?) {
        // A view whose tag is null does nothing on click.
        val url = v?.tag as String? ?: return
        UrlUtils.openStackedActivitiesOrWebView(context, url, null)
    }

    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        bindTableMessage(binding.viewAssistantMsg, message, tableEntryMarkdownAdapter)

        // Missing surprise-me data hides the card, while the message body bound above stays shown.
        val item = message.messageExtras?.extras?.nativeView?.surpriseMeData
        if (item == null) {
            binding.card?.visibility = View.GONE
            return
        }
        // A new renderer is created on each bind, and a null title or subtitle renders as empty
        // text, which replaces text from a previous bind.
        val markdownRenderer = MarkdownTextRenderer.create(context)
        markdownRenderer.render(binding.tvTitle, item.title.orEmpty())
        markdownRenderer.render(binding.tvSubtitle, item.subtitle.orEmpty())
        ImageLoader2.loadImage(context, item.imageUrl, binding.imageView)
        binding.card.visibility = View.VISIBLE
        binding.card.tag = item.url
        binding.card.setOnClickListener(this)
    }

    override fun setRootVisible(show: Boolean) {
        binding.viewAssistantMsg.header.root.visibility = if (show) View.VISIBLE else View.GONE
    }
}
