package auth.token

import androidx.annotation.WorkerThread

/**
 * Reading the token may block, so read it off the main thread.
 */
interface TokenProvider {
    /**
     * Should fetch and provide the token when requested.
     */
    @get:WorkerThread
    val token: String
}
