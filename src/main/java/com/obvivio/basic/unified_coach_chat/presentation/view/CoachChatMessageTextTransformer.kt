package com.obvivio.basic.unified_coach_chat.presentation.view

import android.content.Context
import android.widget.TextView
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.helper.ChatMessageTextTransformer
import markdown.MarkdownTextRenderer

/**
 * Shows the text of a coach chat message with the markdown the coaches write rendered (the shared
 * [MarkdownTextRenderer]: emphasis, lists, tables, links, images).
 */
class CoachChatMessageTextTransformer(private val context: Context) : ChatMessageTextTransformer {

    override fun transformAndApply(textView: TextView, message: Message) {
        MarkdownTextRenderer.getInstance(context).render(textView, message.text)
    }
}
