/*
 * Binds message text to a TextView. It takes the displayed string, which is the message text by
 * default, guards a trailing markdown delimiter with fixTrailingMarkdown and renders the result
 * through setMarkdown.
 */
package com.obvivio.basic.unified_coach_chat.presentation.view

import android.content.Context
import android.widget.TextView

import com.obvivio.base.utils.AnalyticsUtils2

import app.chat.render.MessageTextBinder

import mentions.MentionHighlighter

import messagelist.ChatItems

internal class MessageTextViewBinder @JvmOverloads constructor(
    private val context: Context,
    private val getDisplayedText: (ChatItems.TextMessageItem) -> String = { it.message.text },
) : MessageTextBinder {

    override fun bind(
        textView: TextView,
        messageItem: ChatItems.TextMessageItem,
    ) {
        val displayedText = getDisplayedText(messageItem)
        val markdown = AnalyticsUtils2.getInstance(context)
        markdown.setMarkdown(
            textView,
            displayedText.fixTrailingMarkdown(),
        )
        // Runs after setMarkdown, so mentions are highlighted on the final rendered text.
        MentionHighlighter.highlightMentions(textView, messageItem.message.mentionedUsers)
    }
}
