/*
 * Single-method contract that turns a chat event, a filter and an optional cached channel into one
 * SyncAction.
 */
package chat.eventfilter

import chat.events.ChatEvent
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject

fun interface EventMapper {
    fun toAction(event: ChatEvent, filter: FilterObject, cachedChannel: Channel?): SyncAction
}
