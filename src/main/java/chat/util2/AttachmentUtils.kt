package chat.util2

import io.getstream.chat.android.models.Attachment

/**
 * Formats the attachment title, name or upload file name with the "HHmmssSSS" pattern.
 */
internal fun Attachment.formatAttachmentTitleTime(): String? {
    // The first non-null value wins. An empty title still beats name, and a null result goes to
    // the formatter as is.
    val rawTitle = title
        ?: name
        ?: upload?.name

    return formatting.AttachmentNameFormatter.format(rawTitle, "HHmmssSSS")
}

/**
 * Returns the URL to be used for image preview.
 *
 * Prefers thumbUrl and falls back to imageUrl.
 */
internal fun Attachment.getImagePreviewUrl(): String? {
    // An empty thumbUrl is not null, so it is still preferred over imageUrl.
    return thumbUrl ?: imageUrl
}
