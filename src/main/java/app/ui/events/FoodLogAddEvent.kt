package app.ui.events

import com.obvivio.base.events.BaseEvent
import com.obvivio.basic.models.FoodLogEntry

/**
 * Posted after a food log entry was saved.
 */
class FoodLogAddEvent(val entry: FoodLogEntry?) : BaseEvent()
