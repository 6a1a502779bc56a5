package support.compose

import com.obvivio.base.events.BaseEvent

/**
 * Posted when a health-log sync has stored its logs; carries only the number of logs it brought.
 */
class CountedState(val count: Int) : BaseEvent()
