/*
 * Turns picked attachment metadata into a chat Attachment, resolving the local file to upload;
 * when title is null the file's name is used, or an empty name when no file resolves.
 */
package chat.ui.support

import android.content.Context
import attachments.AttachmentMetaData
import io.getstream.chat.android.models.Attachment
import storage.FileResolver

fun AttachmentMetaData.toAttachment(context: Context): Attachment {
    val file = FileResolver().resolve(context, this)

    return Attachment(
        type = type,
        name = title ?: file?.name.orEmpty(),
        fileSize = size.toInt(),
        mimeType = mimeType,
        title = title,
        upload = file,
    )
}
