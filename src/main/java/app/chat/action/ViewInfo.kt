/*
 * Action wrapping the channel whose information is to be shown.
 */
package app.chat.action

import io.getstream.chat.android.models.Channel

data class ViewInfo(val channel: Channel) : ConversationAction()
