package chat.lastmessage

import io.getstream.chat.android.models.Message
import java.util.Date

/**
 * Resolves the channel's last message time after a new message is received.
 *
 * @param message Incoming message to evaluate.
 * @param currentLastMessageAt Current channel last message timestamp.
 * @param skipLastMsgUpdateForSystemMsgs Whether system messages should be ignored.
 */
fun resolveLastMessageAt(
    message: Message,
    currentLastMessageAt: Date?,
    skipLastMsgUpdateForSystemMsgs: Boolean,
): Date? {
    // Shadowed messages, system messages when the flag is set, and thread replies not shown in the
    // channel all leave the timestamp unchanged.
    if (
        message.shadowed ||
        (message.type == "system" && skipLastMsgUpdateForSystemMsgs) ||
        (message.parentId != null && !message.showInChannel)
    ) {
        return currentLastMessageAt
    }
    // The local creation time is preferred over the server time. With neither, the current value
    // is kept.
    val createdAt = message.createdLocallyAt ?: message.createdAt ?: return currentLastMessageAt
    // The value only moves forward: an older or equal message, such as one arriving out of order,
    // never lowers it.
    if (currentLastMessageAt == null || createdAt.after(currentLastMessageAt)) {
        return createdAt
    }
    return currentLastMessageAt
}
