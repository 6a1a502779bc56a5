/*
 * A BaseEvent subclass carrying one success flag, exposed through isSuccess().
 */
package plan.state

import com.obvivio.base.events.BaseEvent

class TrackingStatusEvent(private val isSuccess: Boolean) : BaseEvent() {

    fun isSuccess(): Boolean {
        return isSuccess
    }
}
