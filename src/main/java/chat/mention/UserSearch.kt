/*
 * Contract for suspending lookups that return users matching a query text.
 */
package chat.mention

import io.getstream.chat.android.models.User

interface UserSearch {
    suspend fun searchUsers(query: String): List<User>
}
