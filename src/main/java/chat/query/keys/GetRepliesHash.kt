/*
 * A data class key whose generated equals and hashCode cover messageId, the nullable firstId and
 * limit.
 */
package chat.query.keys

data class GetRepliesHash(
    private val messageId: String,
    private val firstId: String?,
    private val limit: Int,
)
