package chat.receipt

import io.getstream.chat.android.client.persistence.db.ChatClientDatabase
import io.getstream.chat.android.client.persistence.repository.MessageReceiptRepositoryImpl
import model.MessageReceipt

/**
 * Interface for repository that handles message receipts storage.
 */
internal interface MessageReceiptRepository {
    /**
     * Deletes all currently stored receipts.
     */
    suspend fun deleteAllReceipts()

    /**
     * Obtains stored receipts.
     *
     * @param limit The maximum number of receipts to retrieve.
     */
    suspend fun getReceipts(limit: Int): List<MessageReceipt>

    /**
     * Inserts receipts into local storage
     *
     * @param receipts receipts to be stored locally
     */
    suspend fun insertReceipts(receipts: List<MessageReceipt>)

    /**
     * Removes receipts from the local storage
     *
     * @param messageIds message ids with receipts to be removed locally
     */
    suspend fun deleteReceiptsByIds(messageIds: List<String>)

    companion object {
        // Builds the default implementation from the given database.
        fun create(database: ChatClientDatabase): MessageReceiptRepository {
            return MessageReceiptRepositoryImpl(database.e())
        }
    }
}
