package app.user.job

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine scope tied to a user id.
 */
interface UserScope : CoroutineScope {
    /** Sets the user id of this scope. */
    fun setUserId(userId: String?)
}
