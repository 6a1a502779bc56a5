/*
 * Coroutine context element that holds one mutable, nullable user id, looked up in a context by
 * its Key companion.
 */
package app.user.job

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow

/** Context element carrying the current user id. */
class UserIdentifierContext : AbstractCoroutineContextElement(Key) {

    /**
     * Starts as null until setUserId is called; MutableStateFlow keeps reads and writes from
     * different threads consistent.
     */
    private val userIdState = MutableStateFlow<String?>(null)

    val userId: String?
        get() = userIdState.value

    fun setUserId(userId: String?) {
        userIdState.value = userId
    }

    companion object Key : CoroutineContext.Key<UserIdentifierContext>

    override fun toString(): String {
        return "UserIdentifier($userId)"
    }
}
