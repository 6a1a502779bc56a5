/*
 * Holds one snapshot of a chat message list and its flags, and defines value equality by hand over
 * all six fields, including the private isTyping flag. Two wrappers with equal items and flags
 * compare equal and hash alike, so comparisons treat them as unchanged.
 */
package app.messagelist

import listitem.ChatItems
import messagestate.NewMessageState

public class MessageListItemWrapper(
    public val items: List<ChatItems>,
    public val hasNewMessages: Boolean,
    private val isTyping: Boolean,
    public val isThread: Boolean,
    public val areNewestMessagesLoaded: Boolean,
    public val newMessageState: NewMessageState?,
) {

    /**
     * Logs only the item count and the first item's text, not the whole list;
     * areNewestMessagesLoaded appears under the label endOfNewMessagesReached.
     */
    private fun state(): String = "MessageListItemWrapper(endOfNewMessagesReached=$areNewestMessagesLoaded, hasNewMessages=$hasNewMessages, newMessageState=$newMessageState, items=${items.size}, first: ${items.firstOrNull()?.text()}, isTyping=$isTyping, isThread=$isThread" + ")"

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageListItemWrapper) return false

        if (items != other.items) return false
        if (hasNewMessages != other.hasNewMessages) return false
        if (isTyping != other.isTyping) return false
        if (isThread != other.isThread) return false
        if (areNewestMessagesLoaded != other.areNewestMessagesLoaded) return false
        if (newMessageState != other.newMessageState) return false

        return true
    }

    /**
     * Combines the fields in the same order as equals, using the 31 multiplier; a null
     * newMessageState contributes 0.
     */
    public override fun hashCode(): Int {
        var result = items.hashCode()
        result = 31 * result + hasNewMessages.hashCode()
        result = 31 * result + isTyping.hashCode()
        result = 31 * result + isThread.hashCode()
        result = 31 * result + areNewestMessagesLoaded.hashCode()
        result = 31 * result + (newMessageState?.hashCode() ?: 0)

        return result
    }

    public override fun toString(): String = state()
}
