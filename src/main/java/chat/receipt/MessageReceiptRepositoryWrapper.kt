/*
 * Forwards every MessageReceiptRepository call unchanged to the wrapped repository, adding no
 * caching, checks or threading of its own, so its results and failures are those of the wrapped
 * instance.
 */
package chat.receipt

import io.getstream.chat.android.client.persistence.db.ChatClientDatabase
import model.MessageReceipt

/**
 * Implementation of [MessageReceiptRepository] that delegates all calls to the wrapped repository.
 *
 * @param messageReceiptRepository The repository to be wrapped.
 */
internal class MessageReceiptRepositoryWrapper(
    private val messageReceiptRepository: MessageReceiptRepository,
) : MessageReceiptRepository {

    override suspend fun deleteAllReceipts() {
        messageReceiptRepository.deleteAllReceipts()
    }

    override suspend fun getReceipts(limit: Int): List<MessageReceipt> {
        return messageReceiptRepository.getReceipts(limit)
    }

    override suspend fun insertReceipts(receipts: List<MessageReceipt>) {
        messageReceiptRepository.insertReceipts(receipts)
    }

    override suspend fun deleteReceiptsByIds(messageIds: List<String>) {
        messageReceiptRepository.deleteReceiptsByIds(messageIds)
    }

    /**
     * Runs the same delete-all as deleteAllReceipts on the wrapped repository, under a name that
     * is not part of the interface.
     */
    suspend fun deleteAllReceiptsSuspend() {
        messageReceiptRepository.deleteAllReceipts()
    }

    companion object {
        /**
         * Builds the wrapped repository through MessageReceiptRepository.create on the same
         * database.
         */
        fun create(database: ChatClientDatabase): MessageReceiptRepositoryWrapper {
            return MessageReceiptRepositoryWrapper(
                messageReceiptRepository = MessageReceiptRepository.create(database),
            )
        }
    }
}
