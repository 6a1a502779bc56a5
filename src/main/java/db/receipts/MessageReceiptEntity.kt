/*
 * Room table row holding one receipt per message id, with its cid and creation time.
 */
package db.receipts

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "message_receipt")
data class MessageReceiptEntity (
    @PrimaryKey
    val messageId: String,
    val cid: String,
    val createdAt: Date
)
