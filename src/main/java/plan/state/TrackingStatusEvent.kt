package plan.state

import app.schedule.ApiError

/**
 * Carries only a success flag, fixed at construction.
 */
class TrackingStatusEvent(private val isSuccess: Boolean) : ApiError() {

    fun isSuccess(): Boolean {
        return isSuccess
    }
}
