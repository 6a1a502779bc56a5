/*
 * Event carrying a success flag, which is private and so not readable from outside.
 */
package suggestions

import com.obvivio.base.events.BaseEvent

class SuccessState(private val isSuccess: Boolean) : BaseEvent()
