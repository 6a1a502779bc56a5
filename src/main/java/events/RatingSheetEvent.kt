package events

import com.obvivio.base.events.BaseEvent

/** Asks the dashboard to set up its rating sheet again. */
class RatingSheetEvent : BaseEvent()
