package chat.util

import java.util.Date

/**
 * To return the date of the latest message.
 * @param [skipLastMsgUpdateForSystemMsgs] set to `true` to skip updating the last message date for system messages.
 *
 * @return The date of the latest message in the [List<Message>]. Null - if all messages are shadowed or there are no messages in the channel.
 */
internal fun List<io.getstream.chat.android.models.Message>.latestMessageDate(skipLastMsgUpdateForSystemMsgs: Boolean) =
    filter { !it.shadowed }
        .filter { message ->
            (message.parentId == null || message.showInChannel)
        }
        .filterNot {
            // System messages are dropped only when the flag is set, and otherwise they can set
            // the latest date.
            skipLastMsgUpdateForSystemMsgs && it.type == "system"
        }
        .maxByOrNull { it.createdLocallyAt ?: it.createdAt ?: Date(0L) }
        ?.let { it.createdLocallyAt ?: it.createdAt }
