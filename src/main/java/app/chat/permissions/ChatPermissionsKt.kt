/*
 * Checks a chat session's permission strings to decide whether it may send a message or upload a
 * file.
 */
package app.chat.permissions

import attachments.ChatSession
import messages.MessageSource

fun ChatSession.canSendChatMessage(): Boolean {
    val hasSendMessagePermission = permissions.contains("send-message")
    val hasSendReplyPermission = permissions.contains("send-reply")
    // Replies to the assistant need their own permission
    val hasPermission = if (source is MessageSource.Assistant) hasSendReplyPermission else hasSendMessagePermission

    // A disabled session can never send, whatever permissions it holds.
    return isEnabled && hasPermission
}

fun ChatSession.canUploadFile(): Boolean {
    return permissions.contains("upload-file")
}
