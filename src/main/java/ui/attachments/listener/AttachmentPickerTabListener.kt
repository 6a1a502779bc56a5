package ui.attachments.listener

import io.getstream.chat.android.models.PollConfig

/**
 * Receives what the user does on an attachment picker tab (written from AttachmentsPickerFragment): the poll
 * created on the poll tab, or null when its dialog was dismissed.
 */
interface AttachmentPickerTabListener {
    fun onPollResult(pollConfig: PollConfig?)
}
