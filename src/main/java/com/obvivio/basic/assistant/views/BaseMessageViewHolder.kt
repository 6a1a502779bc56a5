/*
 * Shared base for assistant message rows. Each subclass inflates its own binding and implements
 * bindMessage and setRootVisible. This class supplies the context, the position-based "use as
 * context" menu entry, and two helpers for the common message body. bindCommonMessage renders HTML
 * text into a card, while setUpCommonMsgUiV2 renders markdown either through a table adapter or
 * through a text renderer. Both helpers then show or hide the reply label and the reply text
 * together.
 */
package com.obvivio.basic.assistant.views

import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.ContextMenu
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.utils.ObvivioUtils
import app.binding3.NestedSectionBinding
import databinding.SummaryCardBinding
import markdown.MarkdownTextRenderer
import markdown.TableEntryMarkdownAdapter

abstract class BaseMessageViewHolder<VB : ViewBinding>(
    protected val binding: VB,
    private val linkMovement: LinkMovementMethod
) : RecyclerView.ViewHolder(binding.root), View.OnCreateContextMenuListener {
    protected val context = binding.root.context

    abstract fun setRootVisible(show: Boolean)

    abstract fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    )

    public override fun onCreateContextMenu(
        menu: ContextMenu?,
        view: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        // Only views tagged with their position get the "use as context" action
        val adapterPosition = view?.getTag(R.id.message_position_tag) as? Int ?: -1
        // A missing or non-Int tag gives -1, which adds no entry. The position is passed as the
        // item's group id so that the menu handler can find the message.
        if (adapterPosition >= 0 && menu != null) {
            menu.add(adapterPosition, R.id.menu_use_as_context, 0,
                R.string.use_this_as_context)
        }
    }

    fun bindCommonMessage(
        itemBinding: SummaryCardBinding,
        message: MessageUIModel
    ) {
        itemBinding.tvMsg.isVisible = true
        val text = message.text
        // Text that starts with an anchor tag keeps its own links: auto-linking is turned off and
        // the shared movement method handles taps. Any other text gets every link type
        // auto-detected, and a failure in addLinks is reported rather than thrown.
        if (text.startsWith("<a href=", ignoreCase = true)) {
            itemBinding.tvMsg.autoLinkMask = 0
            itemBinding.tvMsg.movementMethod = linkMovement
            itemBinding.tvMsg.isClickable = true
        } else {
            itemBinding.tvMsg.autoLinkMask = Linkify.ALL
            itemBinding.tvMsg.setLinksClickable(true)
            try {
                Linkify.addLinks(itemBinding.tvMsg, Linkify.ALL)
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
        // The text is set after the link setup so that the autoLinkMask chosen above applies to
        // it.
        itemBinding.tvMsg.text = HtmlUtils.fromHtml(text)

        val replyFor = message.messageReplyFor
        // The "your coach says" label and the reply text are always shown or hidden as a pair.
        if (ObvivioUtils.isEmpty(replyFor)) {
            itemBinding.tvYourCoachSays.isVisible = false
            itemBinding.tvReplyText.isVisible = false
        } else {
            itemBinding.tvReplyText.text = replyFor
            itemBinding.tvYourCoachSays.isVisible = true
            itemBinding.tvReplyText.isVisible = true
        }
    }

    fun setUpCommonMsgUiV2(
        itemBinding: NestedSectionBinding,
        message: MessageUIModel,
        tableMarkdownAdapter: TableEntryMarkdownAdapter? = null
    ) {
        val text = message.text

        // Table markdown goes into the container, plain markdown into the text view
        if (tableMarkdownAdapter != null) {
            itemBinding.tvMsg.isVisible = false
            itemBinding.llMsg.isVisible = true
            // The adapter fills llMsg itself from the raw message text.
            tableMarkdownAdapter.render(itemBinding.llMsg, text)
        } else {
            itemBinding.llMsg.isVisible = false
            itemBinding.tvMsg.isVisible = true
            MarkdownTextRenderer.getInstance(context).apply {
                setMarkdown(itemBinding.tvMsg, text)
            }
        }

        val replyFor = message.messageReplyFor
        if (ObvivioUtils.isEmpty(replyFor)) {
            itemBinding.tvYourCoachSays.isVisible = false
            itemBinding.tvReplyText.isVisible = false
        } else {
            itemBinding.tvReplyText.text = replyFor
            itemBinding.tvYourCoachSays.isVisible = true
            itemBinding.tvReplyText.isVisible = true
        }
    }
}
