package app.ui.events

import app.schedule.ApiError

/**
 * TabPosition is var and may be changed after creation.
 */
class TabPositionEvent(var tabPosition: Int) : ApiError()
