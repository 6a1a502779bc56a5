/*
 * Maps each message-list entry to an integer view type for the list adapter. Non-message entries
 * get a fixed id directly. Message entries go through an ordered chain of checks: message state
 * first, then attachment makeup, then plain text as the fallback. The attachment factory manager
 * is consulted only for messages that have attachments, and a matching factory takes precedence
 * over every built-in attachment layout.
 */
package app.chat.messagelist

import app.chat.attachment.AttachmentPredicate
import app.chat.attachment.isGiphy
import app.chat.attachment.isImage
import app.chat.attachment.isVideo
import app.chat.attachment.isVoiceRecording
import app.chat.items.MessageListItem
import app.chat.messages.isDeleted
import app.chat.messages.isEphemeralGiphy
import app.chat.messages.isError
import app.chat.messages.isBounced
import app.chat.messages.isSystem
import app.chat.attachment.factory.AttachmentFactoryManager
import io.getstream.chat.android.models.Message

internal object MessageItemTypeResolver {

    // Returns the adapter view type id for the given list item.
    fun getItemViewType(
        messageListItem: MessageListItem,
        attachmentFactoryManager: AttachmentFactoryManager,
    ): Int {
        // The when is exhaustive over the MessageListItem subtypes without an else branch, so
        // adding a subtype makes this stop compiling until it is given an id.
        return when (messageListItem) {
            is MessageListItem.DateSeparator -> 1001
            is MessageListItem.TypingIndicator -> 1005
            is MessageListItem.Footer -> 1006
            is MessageListItem.MessageItem -> getMessageViewType(
                messageListItem,
                attachmentFactoryManager
            )

            is MessageListItem.UnreadIndicator -> 1007
            is MessageListItem.Placeholder -> 1011
            is MessageListItem.MessageLoading -> 1016
            is MessageListItem.Gap -> 1017
        }
    }

    private fun getMessageViewType(
        messageItem: MessageListItem.MessageItem,
        attachmentFactoryManager: AttachmentFactoryManager,
    ): Int {
        val message = messageItem.message

        // Only the first half of the partition, the media-like attachments, is kept; the rest is
        // discarded.
        val (noneTextAttachments, _) = message.attachments.partition {
            AttachmentPredicate.isMediaLike(it)
        }
        // True as soon as any one media-like attachment is a giphy, even when other attachments
        // are present.
        val containsOnlyGiphyImages = noneTextAttachments.any { isGiphy(it) }
        val noAttachments = message.attachments.isEmpty()
        val hasOnlyMediaAttachments = hasOnlyMediaAttachments(message)

        // Branch order decides the result when several conditions hold. A deleted message with a
        // poll still gets 1018, and a failed message that is also bounced skips 1010 and falls
        // through to the system, giphy and attachment checks.
        return when {
            hasPoll(message) -> 1018
            message.isDeleted() -> 1002
            message.isError() && !message.isBounced() -> 1010
            message.isSystem() -> 1009
            message.isEphemeralGiphy() -> 1008
            noAttachments.not() -> {
                val hasCustomAttachment = attachmentFactoryManager.hasAttachmentFactoryFor(message)
                // Because 1015 is tested before 1013, a message reaches hasOnlyOtherAttachments
                // only when at least one attachment is not media-like.
                when {
                    hasCustomAttachment -> 1004
                    containsOnlyGiphyImages -> 1012
                    hasOnlyMediaAttachments -> 1015
                    hasOnlyOtherAttachments(message) -> 1013
                    else -> 1014
                }
            }

            else -> 1003
        }
    }


    /**
     * Returns true if the message has attachments and all of them are media-like.
     */
    private fun hasOnlyMediaAttachments(message: io.getstream.chat.android.models.Message): Boolean {
        val attachments = message.attachments
        return attachments.isNotEmpty() && attachments.all { AttachmentPredicate.isMediaLike(it) }
    }

    /**
     * Returns true if the message has attachments, each of them is an image, a video,
     * media-like or a voice recording, and none of them is unsupported or a location.
     */
    private fun hasOnlyOtherAttachments(message: io.getstream.chat.android.models.Message): Boolean {
        val attachments = message.attachments
        if (attachments.isEmpty()) return false
        val allMediaOrVoice = attachments.all {
            isImage(it) || isVideo(it) || AttachmentPredicate.isMediaLike(it) || isVoiceRecording(it)
        }
        return allMediaOrVoice && attachments.none {
            AttachmentPredicate.isUnsupported(it) || AttachmentPredicate.isLocation(it)
        }
    }

    private fun hasPoll(message: Message): Boolean {
        return message.poll != null
    }
}
