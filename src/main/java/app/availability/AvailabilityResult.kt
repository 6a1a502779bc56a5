package app.availability

import app.schedule.ApiError

/**
 * The request id is stored but never read here.
 */
class AvailabilityResult(private val isSuccess: Boolean, private val requestId: Int) :
    ApiError() {

    fun isSuccess(): Boolean {
        return isSuccess
    }
}
