package app.ui.events

import com.obvivio.base.events.BaseEvent

/**
 * Posted when the diet plan suggestions have been stored; isFromUi is whether a screen asked for
 * them (rather than a background sync).
 */
class DietPlanEvent(val isFromUi: Boolean) : BaseEvent()
