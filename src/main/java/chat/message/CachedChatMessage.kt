/*
 * Rebuilds a chat message from a local database row and adds the local file path and the upload
 * state for each media kind. fromCursor copies named columns into the inherited ChatMessage
 * fields, builds a new MultimediaInfo with its extra data, and parses the meta_data column with
 * the shared Gson instance.
 */
package chat.message

import android.database.Cursor
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.CursorUtils
import com.obvivio.base.utils.DatabaseUtils2
import json.GsonProvider

class CachedChatMessage : ChatMessage() {
    var localFile: String? = null

    var imageUploadStatus: Int = 0

    var audioUploadStatus: Int = 0

    var videoUploadStatus: Int = 0

    var documentUploadStatus: Int = 0

    companion object {

        /**
         * Returns null when DatabaseUtils2.hasRows reports no rows, and also when any read or
         * parse throws. The exception is logged first, so callers get the same null for an empty
         * cursor and for a broken row.
         */
        fun fromCursor(cursor: Cursor): CachedChatMessage? {
            try {
                if (!DatabaseUtils2.hasRows(cursor)) {
                    return null
                }
                val message = CachedChatMessage()

                message.localId = CursorUtils.getLongColumn(cursor, "_id")
                message.id = CursorUtils.getLongColumn(cursor, "server_id")
                message.message = CursorUtils.getStringColumn(cursor, "message")
                // Only the stored value 1 maps to true; 0 or any other integer gives false, and
                // the same holds for is_read.
                message.isFromExpert = CursorUtils.getIntColumn(cursor, "is_from_expert") == 1
                message.isRead = CursorUtils.getIntColumn(cursor, "is_read") == 1
                message.sentAt = CursorUtils.getStringColumn(cursor, "sent_time")
                message.localFile = CursorUtils.getStringColumn(cursor, "local_file")
                message.imageUploadStatus = CursorUtils.getIntColumn(cursor, "image_upload_status")

                // Every row gets a multimedia object, text-only rows included, so callers see a
                // non-null multimedia whose link may be null.
                message.multimedia = MultimediaInfo()
                message.multimedia?.link = CursorUtils.getStringColumn(cursor, "link")
                message.multimedia?.fileType = CursorUtils.getStringColumn(cursor, "file_type")
                message.multimedia?.caption = CursorUtils.getStringColumn(cursor, "caption")
                message.multimedia?.extraData = MultimediaInfo.MediaExtraData()
                message.multimedia?.extraData?.height = CursorUtils.getIntColumn(cursor, "file_height")
                message.multimedia?.extraData?.width = CursorUtils.getIntColumn(cursor, "file_width")
                message.multimedia?.extraData?.fileName = CursorUtils.getStringColumn(cursor, "file_name")
                message.rating = CursorUtils.getIntColumn(cursor, "rating")
                // A null column gives null metaData, while malformed JSON throws and sends the
                // whole row to the catch block.
                message.metaData = GsonProvider.getGson().fromJson(CursorUtils.getStringColumn(cursor, "meta_data"), ActivityMetaData::class.java)

                message.audioUploadStatus = CursorUtils.getIntColumn(cursor, "audio_upload_status")
                message.videoUploadStatus = CursorUtils.getIntColumn(cursor, "video_upload_status")
                message.documentUploadStatus = CursorUtils.getIntColumn(cursor, "document_upload_status")
                return message
            } catch (e: Exception) {
                CrashReporter.logException(e)
                return null
            }
        }
    }
}
