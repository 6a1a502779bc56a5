package chatevents

import com.obvivio.base.events.BaseEvent

/**
 * The user chose to reply to the group chat message with [messageKey]; the open chat keeps the key
 * for the message it sends next.
 */
class ReplyToMessageEvent(val messageKey: String?) : BaseEvent()
