/*
 * Wraps a mention type string; the shared default holds "user".
 */
package chat.mention

data class MentionType(val value: String) {
    companion object {
        val default = MentionType("user")
    }
}
