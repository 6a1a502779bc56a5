/*
 * Stand-in for the message states of Stream Chat's UI common module
 * (io.getstream.chat.android.ui.common.state.messages), which no registry here serves. Only the
 * members this app's callers use; not the maker's code.
 */
package io.getstream.chat.android.ui.common.state.messages

import io.getstream.chat.android.models.Message

/** Whether the message list shows the channel or one message's thread. */
sealed class MessageMode {
    object Normal : MessageMode()
    data class MessageThread(val parentMessage: Message) : MessageMode()
}

/** What the composer is doing with an existing message. */
abstract class MessageAction {
    abstract val message: Message
}

data class Reply(override val message: Message) : MessageAction()

data class Edit(override val message: Message) : MessageAction()
