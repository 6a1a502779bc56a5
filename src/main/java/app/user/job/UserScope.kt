package app.user.job

import kotlinx.coroutines.CoroutineScope as h

/**
 * Coroutine scope tied to a user id.
 */
interface UserScope : h {
    /** Sets the user id of this scope. */
    fun setUserId(userId: String?)
}
