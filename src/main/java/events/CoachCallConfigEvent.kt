package events

import com.obvivio.base.events.BaseEvent

/**
 * Posted when the coach call plan config has been stored; the plans screen shows the plans from
 * the config again.
 */
class CoachCallConfigEvent : BaseEvent()
