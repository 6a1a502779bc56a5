/*
 * Converts message receipts between the domain model and the database entity, copying messageId,
 * cid and createdAt field for field both ways.
 */
package chat.receipt

import db.receipts.MessageReceiptEntity
import model.MessageReceipt

internal fun MessageReceipt.toEntity(): MessageReceiptEntity {
    return MessageReceiptEntity(
        messageId = messageId,
        cid = cid,
        createdAt = createdAt
    )
}

internal fun MessageReceiptEntity.toModel(): MessageReceipt {
    return MessageReceipt(
        messageId = messageId,
        cid = cid,
        createdAt = createdAt
    )
}
