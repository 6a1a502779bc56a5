/*
 * Turns read-related chat events into ChannelUserRead records and supplies a type string for
 * events. Each converter builds a new record from the event's user, with the event's creation time
 * as lastReceivedEventDate. Four converters reset unread messages to zero; only the count-carrying
 * event passes through its own unread count, last-read time and last-read message id. lastRead is
 * the event time except for read receipts, which stamp the current clock time and are the only
 * ones to fill the delivery fields. Among the rest, only mark-read keeps a message id. The
 * functions share no state and can be called in any order.
 */
package app.chat.mapping

import chat.events.ChatEvent
import chat.events.ConnectedEvent
import chat.events.MarkReadEvent
import chat.events.NotifyReadEvent
import chat.events.ReadEventWithCount
import chat.events.ReadReceiptEvent
import chat.events.UserReadEvent
import io.getstream.chat.android.models.ChannelUserRead
import time.ClockUtils

/**
 * Returns the type of this [ChatEvent].
 *
 * For [ConnectedEvent], the hardcoded "connection.connected" string is returned instead.
 */
internal fun ChatEvent.realType(): String {
    return when (this) {
        is ConnectedEvent -> "connection.connected"
        else -> this.type
    }
}

/**
 * Convert [UserReadEvent] to [ChannelUserRead].
 */
public fun UserReadEvent.fromUserReadEvent(): ChannelUserRead = ChannelUserRead(
    user = this.user,
    lastReceivedEventDate = createdAt,
    unreadMessages = 0,
    lastRead = createdAt,
    lastReadMessageId = null,
)

/**
 * Convert [ReadReceiptEvent] to [ChannelUserRead].
 */
public fun ReadReceiptEvent.fromReadReceiptEvent(): ChannelUserRead = ChannelUserRead(
    user = this.user,
    lastReceivedEventDate = createdAt,
    unreadMessages = 0,
    lastRead = ClockUtils.now(),
    lastReadMessageId = null,
    lastDeliveredAt = deliveredAt,
    lastDeliveredMessageId = deliveredMessageId,
)

/**
 * Convert [MarkReadEvent] to [ChannelUserRead].
 */
public fun MarkReadEvent.fromMarkReadEvent(): ChannelUserRead = ChannelUserRead(
    user = this.user,
    lastReceivedEventDate = createdAt,
    unreadMessages = 0,
    lastRead = createdAt,
    lastReadMessageId = messageId,
)

/**
 * Convert [NotifyReadEvent] to [ChannelUserRead].
 */
public fun NotifyReadEvent.fromNotifyReadEvent(): ChannelUserRead = ChannelUserRead(
    user = this.user,
    lastReceivedEventDate = createdAt,
    unreadMessages = 0,
    lastRead = createdAt,
    lastReadMessageId = null,
)

/**
 * Convert [ReadEventWithCount] to [ChannelUserRead].
 */
public fun ReadEventWithCount.fromReadEventWithCount(): ChannelUserRead = ChannelUserRead(
    user = this.user,
    unreadMessages = this.unreadMessages,
    lastReceivedEventDate = createdAt,
    lastRead = this.lastReadAt,
    lastReadMessageId = this.lastReadMessageId,
)
