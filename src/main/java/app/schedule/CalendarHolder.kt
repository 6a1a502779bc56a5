package app.schedule

import com.obvivio.base.events.BaseEvent
import java.util.Calendar

/**
 * Wraps a Calendar so it can be passed where an ApiError is expected.
 */
class CalendarHolder(val cal: Calendar) : BaseEvent()
