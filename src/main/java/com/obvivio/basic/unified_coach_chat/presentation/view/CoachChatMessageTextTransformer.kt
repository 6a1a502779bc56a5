package com.obvivio.basic.unified_coach_chat.presentation.view

import android.content.Context
import android.widget.TextView
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.helper.ChatMessageTextTransformer

/**
 * Shows the text of a coach chat message as it was written (line breaks kept). The markdown the
 * coaches write is shown as plain text: no markdown renderer is in the build.
 */
class CoachChatMessageTextTransformer(private val context: Context) : ChatMessageTextTransformer {

    override fun transformAndApply(textView: TextView, message: Message) {
        textView.text = message.text
    }
}
