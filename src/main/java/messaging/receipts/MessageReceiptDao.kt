/*
 * Room access to stored message receipts: delete by message id, read the oldest first, insert, or
 * clear all.
 */
package messaging.receipts

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import db.receipts.MessageReceiptEntity

@Dao
internal interface MessageReceiptDao {

    @Query("DELETE FROM message_receipt WHERE messageId IN (:messageIds)")
    suspend fun deleteByMessageIds(messageIds: List<String>)

    /**
     * Sorts by createdAt ascending, so a limit of 10 returns the ten earliest receipts, or fewer
     * if fewer exist.
     */
    @Query("SELECT * FROM message_receipt ORDER BY createdAt ASC LIMIT :limit")
    suspend fun getOldestReceipts(limit: Int): List<MessageReceiptEntity>

    /**
     * REPLACE overwrites any row whose key matches, so inserting a receipt again updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReceipts(receipts: List<MessageReceiptEntity>)

    @Query("DELETE FROM message_receipt")
    suspend fun deleteAll()
}
