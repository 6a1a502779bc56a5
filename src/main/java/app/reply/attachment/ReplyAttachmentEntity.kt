/*
 * Maps one reply attachment to a Room table row, with mostly nullable metadata, a file size, an
 * optional upload status and a map of extra data. Each row belongs to a message row through
 * messageId, and that link is indexed.
 */
package app.reply.attachment

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import app.message.MessageEntity

/**
 * Deleting a message also deletes its attachment rows. Because the foreign key is deferred, it is
 * checked only at commit, so one transaction may insert an attachment before its message.
 */
@Entity(
    tableName = "reply_attachment_inner_entity",
    indices = [Index("messageId")],
    foreignKeys = [
        ForeignKey(
            entity = MessageEntity::class,
            parentColumns = ["id"],
            childColumns = ["messageId"],
            onDelete = ForeignKey.CASCADE,
            deferred = true
        )
    ]
)
/**
 * Room stores the Map field only through a registered type converter. The embedded uploadState
 * adds its own columns to this table.
 */
internal data class ReplyAttachmentEntity(
    @PrimaryKey
    @ColumnInfo(index = true)
    val id: String,
    val messageId: String,
    val authorName: String?,
    val titleLink: String?,
    val authorLink: String?,
    val thumbUrl: String?,
    val imageUrl: String?,
    val assetUrl: String?,
    val ogUrl: String?,
    val mimeType: String?,
    val fileSize: Int,
    val title: String?,
    val text: String?,
    val type: String?,
    val image: String?,
    val name: String?,
    val fallback: String?,
    val uploadFilePath: String?,
    val originalHeight: Int?,
    val originalWidth: Int?,
    @Embedded val uploadState: UploadStateEntity?,
    val extraData: Map<String, Any>,
)
