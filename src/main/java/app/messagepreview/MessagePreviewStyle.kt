/*
 * Groups the text styles for a message preview's sender, body and time.
 */
package app.messagepreview

import io.getstream.chat.android.ui.font.TextStyle

data class MessagePreviewStyle(
        val messageSenderTextStyle: TextStyle,
        val messageTextStyle: TextStyle,
        val messageTimeTextStyle: TextStyle
)
