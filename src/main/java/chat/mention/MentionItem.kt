/*
 * Wraps a chat user as a mention candidate whose display name is copied from the user's name.
 */
package chat.mention

sealed interface MentionItem {
    val displayName: String

    data class User(
        val user: io.getstream.chat.android.models.User
    ) : MentionItem {
        private val mentionType: MentionType = MentionType.default
        override val displayName: String = user.name
    }
}
