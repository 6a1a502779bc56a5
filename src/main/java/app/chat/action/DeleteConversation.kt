/*
 * Action carrying the channel to delete; data-class equality compares that channel.
 */
package app.chat.action

import io.getstream.chat.android.models.Channel

data class DeleteConversation(val channel: Channel) : ConversationAction()
