/*
 * Action wrapping the channel for a leave-group request, compared by that channel.
 */
package app.chat.action

import io.getstream.chat.android.models.Channel

data class LeaveGroup(val channel: Channel) : ConversationAction()
