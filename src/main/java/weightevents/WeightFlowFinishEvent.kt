package weightevents

import com.obvivio.base.events.BaseEvent

/** Posted when a weight logging flow has finished, so the screens still open in it can close. */
class WeightFlowFinishEvent : BaseEvent()
