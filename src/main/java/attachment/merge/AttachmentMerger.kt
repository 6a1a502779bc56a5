package attachment.merge

import app.chat2.AttachmentUrlChecker
import io.getstream.chat.android.models.Attachment
import io.getstream.chat.android.models.Message

/**
 * Merges messages while preserving the image URLs of previously received attachments.
 *
 * When an incoming attachment has the same content as an existing one, the existing
 * CDN image URL is kept as long as its signature is still valid.
 */
internal class AttachmentMerger(
    private val attachmentHelper: AttachmentUrlChecker = AttachmentUrlChecker()
) {

    /**
     * A zero fileSize counts as empty, and mimeType and type are not checked, so an attachment
     * carrying only those fields has no content.
     */
    private fun hasNoContent(attachment: Attachment): Boolean = with(attachment) {
        (authorName.isNullOrBlank())
                && (titleLink.isNullOrBlank())
                && (fileSize == 0)
                && (title.isNullOrBlank())
                && (text.isNullOrBlank())
                && (name.isNullOrBlank())
                && (fallback.isNullOrBlank())
    }

    /**
     * Determines if two attachments represent the same content by comparing their properties.
     * Attachments with no content are never considered the same.
     */
    private fun isSameContent(attachment: Attachment, other: Attachment): Boolean =
        attachment.authorName == other.authorName
                && attachment.titleLink == other.titleLink
                && attachment.mimeType == other.mimeType
                && attachment.fileSize == other.fileSize
                && attachment.title == other.title
                && attachment.text == other.text
                && attachment.type == other.type
                && attachment.name == other.name
                && attachment.fallback == other.fallback
                && !hasNoContent(attachment)

    /**
     * Keeps the old attachment's image URL when:
     * 1. It differs from the new image URL
     * 2. It points to a CDN image whose signed URL is still valid
     */
    private fun keepOldImageUrl(new: Attachment, old: Attachment?): Attachment =
        if (old?.imageUrl.isNullOrEmpty()) new
        else if (old?.imageUrl != new.imageUrl
            && attachmentHelper.isCdnImage(old)
            && attachmentHelper.isSignedUrlValid(old)
        )
            new.copy(imageUrl = old.imageUrl) // assign our current image url, but leave everything else the same.
        else new

    /**
     * Merges a new message with the existing one while preserving previously loaded images.
     * If the new message has no attachments or the old message doesn't exist, returns the new message unchanged.
     *
     * @param newMessage The new message to merge
     * @param oldMessage The existing message to preserve image URLs from, if any
     * @return The merged message with preserved image URLs where appropriate
     */
    private fun mergeMessage(
        newMessage: Message,
        oldMessage: Message?,
    ): Message {
        // Without an old message or new attachments there is nothing to preserve, so the new
        // message is returned as is.
        return if (newMessage.attachments.isEmpty() || oldMessage == null) {
            newMessage
        } else {
            newMessage.copy(
                attachments = mergeAttachments(newMessage.attachments, oldMessage.attachments).toMutableList()
            )
        }
    }

    private fun mergeAttachments(
        newAttachments: List<Attachment>,
        oldAttachments: List<Attachment>,
    ): List<Attachment> {
        return newAttachments
            .map { new ->
                // compare old attachment to new one
                val oldAttachment = oldAttachments.firstOrNull { old ->
                    isSameContent(old, new)
                }
                // A null or empty old imageUrl leaves the new attachment unchanged.
                keepOldImageUrl(new, oldAttachment)
            }
    }

    fun mergeMessages(
        newMessages: List<Message>,
        oldMessages: Map<String, Message>,
    ): List<Message> {
        // An empty map returns the same list instance without copying any message.
        return if (oldMessages.isEmpty()) {
            newMessages
        } else {
            // Messages whose id has no entry in oldMessages pass through unchanged.
            newMessages.map { newMessage ->
                mergeMessage(newMessage, oldMessages[newMessage.id])
            }
        }
    }
}
