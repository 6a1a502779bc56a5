package app.ui.events

import app.schedule.ApiError

/**
 * Position is passed through unchecked; receivers must handle out-of-range values.
 */
class TabSelectedEvent(val position: Int) : ApiError()
