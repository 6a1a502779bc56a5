/*
 * Extends the expert message with state kept only on the device, namely the path to a local file
 * and an upload status per media type. fromCursor rebuilds such a message from one database row.
 */
package com.obvivio.basic.expert_message

import android.database.Cursor
import com.obvivio.base.singleton.BaseGsonSingleton
import com.obvivio.base.utils.BaseDBUtils
import com.obvivio.base.utils.CursorUtils
import chat.message.ActivityMetaData as ExpertMessageMetaData
import com.obvivio.base.utils.CrashReporter as ErrorLogger

class ExpertMessageExtra : ExpertMessage() {
    var localFile: String? = null

    // Upload states of the attached local media, one per media type
    var imageUploadStatus = 0
    var audioUploadStatus = 0
    var videoUploadStatus = 0
    var documentUploadStatus = 0

    companion object {
        /**
         * Reads the row the cursor already points at and does not move the cursor. It returns null
         * when BaseDBUtils.hasRows reports no rows, or when any read throws (for example on
         * malformed meta_data JSON), and it logs the exception first.
         */
        fun fromCursor(cursor: Cursor): ExpertMessageExtra? {
            try {
                if (!BaseDBUtils.hasRows(cursor)) {
                    return null
                }
                // The install id, message type, automated flag and every timestamp except the sent
                // time are not read, so they keep their defaults.
                val message = ExpertMessageExtra()
                message.localId = CursorUtils.getLongColumn(cursor, "_id")
                message.serverId = CursorUtils.getLongColumn(cursor, "server_id")
                message.message = CursorUtils.getStringColumn(cursor, "message")
                // Booleans are stored as integers: only 1 gives true, and 0 or any other value
                // reads as false.
                message.isFromExpert =
                    CursorUtils.getIntColumn(cursor, "is_from_expert") == 1
                message.isRead = CursorUtils.getIntColumn(cursor, "is_read") == 1
                message.sentAt = CursorUtils.getStringColumn(cursor, "sent_time")
                message.localFile = CursorUtils.getStringColumn(cursor, "local_file")
                message.imageUploadStatus =
                    CursorUtils.getIntColumn(cursor, "image_upload_status")
                // Media info and its extra data are always created, even for a text-only row, so
                // callers always get a non-null multimediaInfo whose fields hold whatever the
                // columns give.
                message.multimediaInfo = ExpertMessageMediaInfo()
                message.multimediaInfo?.link = CursorUtils.getStringColumn(cursor, "link")
                message.multimediaInfo?.fileType = CursorUtils.getStringColumn(cursor, "file_type")
                message.multimediaInfo?.caption = CursorUtils.getStringColumn(cursor, "caption")
                message.multimediaInfo?.extraData = ExpertMessageMediaInfo.ExtraData()
                message.multimediaInfo?.extraData?.height =
                    CursorUtils.getIntColumn(cursor, "file_height")
                message.multimediaInfo?.extraData?.width =
                    CursorUtils.getIntColumn(cursor, "file_width")
                message.multimediaInfo?.extraData?.fileName =
                    CursorUtils.getStringColumn(cursor, "file_name")
                message.rating = CursorUtils.getIntColumn(cursor, "rating")
                // Gson returns null for a null column here, which leaves metaData null.
                message.metaData = BaseGsonSingleton.getGson().fromJson(
                    CursorUtils.getStringColumn(cursor, "meta_data"),
                    ExpertMessageMetaData::class.java
                )
                message.audioUploadStatus =
                    CursorUtils.getIntColumn(cursor, "audio_upload_status")
                message.videoUploadStatus =
                    CursorUtils.getIntColumn(cursor, "video_upload_status")
                message.documentUploadStatus =
                    CursorUtils.getIntColumn(cursor, "document_upload_status")
                return message
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
            return null
        }
    }
}
