/*
 * An event carrying a success flag and a request id; only the flag has a getter.
 */
package app.availability

import com.obvivio.base.events.BaseEvent

class AvailabilityResult(private val isSuccess: Boolean, private val requestId: Int) :
    BaseEvent() {

    fun isSuccess(): Boolean {
        return isSuccess
    }
}
