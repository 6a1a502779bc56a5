package chat.audio

import io.getstream.chat.android.models.Attachment

/**
 * Handles the clicking actions for attachments of a message
 */
public interface AttachmentClickListener {
    /**
     * Listener for when an attachment is clicked.
     *
     * @param attachment The clicked attachment.
     */
    public fun onAttachmentClick(attachment: Attachment)
}
