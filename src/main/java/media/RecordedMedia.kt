/*
 * Pairs a Stream Chat attachment with its recorded duration in milliseconds.
 */
package media

import io.getstream.chat.android.models.Attachment

data class RecordedMedia(
    val durationInMs: Int,
    val attachment: Attachment,
)
