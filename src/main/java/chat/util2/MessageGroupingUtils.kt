/*
 * Decides whether a message shows its footer, based on the footer visibility setting, the
 * message's position in its group and the next message. The TimeGap setting delegates to
 * isGroupBoundary, which compares authors, deletion state and creation times.
 */
package chat.util2

import app.chat.messages.isDeleted
import clock.ClockUtils
import io.getstream.chat.android.models.Message
import messagelist.MessageFooterVisibility
import messagetime.getCreatedAtOrDefault

private fun isGroupBoundary(
    message: Message,
    nextMessage: Message?,
    isLastMessageInGroup: Boolean,
    timeDifferenceMillis: Long,
): Boolean {
    when {
        isLastMessageInGroup -> return true
        // A deleted message that is not last in its group never ends the group.
        message.isDeleted() -> return false
        // When the next message is by a different user/time gap.
        message.user.id != nextMessage?.user?.id || nextMessage.isDeleted() ||
                nextMessage.getCreatedAtOrDefault(ClockUtils.now()).time -
                message.getCreatedAtOrDefault(ClockUtils.now()).time >
                // The difference must be strictly greater: with a 60000 ms gap, 60000 ms keeps the
                // group and 60001 ms splits it. Missing creation times fall back to now.
                timeDifferenceMillis -> return true
    }

    return false
}

internal fun MessageFooterVisibility.shouldShowBoundary(
    message: Message,
    isLastMessageInGroup: Boolean,
    nextMessage: Message?,
): Boolean {

    with(message) {
        // Always show the date for last message or in edited state
        if (nextMessage == null && this@shouldShowBoundary != MessageFooterVisibility.Never || messageTextUpdatedAt != null && this@shouldShowBoundary != MessageFooterVisibility.Never) {
            return true
        }

        return when (this@shouldShowBoundary) {
            MessageFooterVisibility.Always -> true
            MessageFooterVisibility.Never -> false
            MessageFooterVisibility.LastInGroup -> isLastMessageInGroup
            is MessageFooterVisibility.TimeGap -> isGroupBoundary(
                this,
                nextMessage,
                isLastMessageInGroup,
                this@shouldShowBoundary.millis()
            )
        }
    }
}
