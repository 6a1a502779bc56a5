/*
 * A data class key whose generated equals and hashCode combine parentId, limit and the nullable
 * lastId.
 */
package chat.query.keys

data class GetNewerRepliesHash(
    private val parentId: String,
    private val limit: Int,
    private val lastId: String?,
)
