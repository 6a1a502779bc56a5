package app.schedule

import com.obvivio.base.events.BaseEvent
import java.util.Calendar

/**
 * Wraps a Calendar so it can be passed where a BaseEvent is expected.
 */
class CalendarHolder(val cal: Calendar) : BaseEvent()
