/*
 * Part of the Stream Chat UI stand-in (stubs/streamchat/ui): a slash command picked in the composer.
 * This stand-in offers no commands, so no composer state carries one.
 */
package actions

import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.common.state.messages.MessageAction

data class Command(val name: String, override val message: Message) : MessageAction()
