/*
 * Event carrying one success flag, read through isSuccessful().
 */
package result

import com.obvivio.base.events.BaseEvent

class SuccessOutcome(private var _isSuccessful: Boolean) : BaseEvent() {
    fun isSuccessful() = _isSuccessful
}
