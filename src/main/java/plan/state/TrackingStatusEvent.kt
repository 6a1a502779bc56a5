package plan.state

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Carries only a success flag, fixed at construction.
 */
class TrackingStatusEvent(private val isSuccess: Boolean) : ApiError() {

    fun isSuccess(): Boolean {
        return isSuccess
    }
}
