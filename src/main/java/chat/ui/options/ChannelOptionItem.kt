package chat.ui.options

import android.graphics.drawable.Drawable
import app.chat.action.ConversationAction

/**
 * One row of a channel options menu: icon, label, the action to run, and a warning flag.
 */
public data class ChannelOptionItem(
    val optionIcon: Drawable,
    val optionText: String,
    val channelAction: ConversationAction,
    val isWarningItem: Boolean = false,
)
