/*
 * Event asking for a refresh, with a force flag that defaults to false and is read only through
 * isForceRefresh.
 */
package app.events

import com.obvivio.base.events.BaseEvent

class RefreshRequest(private val forceRefresh: Boolean = false) : BaseEvent() {
    fun isForceRefresh(): Boolean = forceRefresh
}
