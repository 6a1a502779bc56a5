/*
 * Event carrying one success flag, read through isSuccessful().
 */
package result

import com.obvivio.base.events.BaseEvent

class FinishOutcome(private val isSuccessful: Boolean) : BaseEvent() {
    fun isSuccessful() = isSuccessful
}
