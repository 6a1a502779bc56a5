package chat.audio

import io.getstream.chat.android.models.Attachment

/**
 * Handles the actions on the attachments of a message
 */
public interface AttachmentActionListener {
    /**
     * Invoked when one of the actions on an attachment is performed.
     *
     * @param attachment The attachment the action was performed on.
     */
    public fun onAttachmentAction(attachment: Attachment)
}
