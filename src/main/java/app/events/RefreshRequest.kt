package app.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Event asking observers to reload; forceRefresh defaults to false.
 */
class RefreshRequest(private val forceRefresh: Boolean = false) : ApiError() {
    fun isForceRefresh(): Boolean = forceRefresh
}
