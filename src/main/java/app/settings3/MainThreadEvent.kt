package app.settings3

import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.base.events.BaseEvent

/**
 * Adds no members; only its type sets it apart from BaseEvent.
 */
@StabilityInferred(parameters = 0)
class MainThreadEvent : BaseEvent()
