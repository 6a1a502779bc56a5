package stability

import com.obvivio.base.events.BaseEvent

/**
 * Distinct [BaseEvent] subtype used as a marker, so it can be told apart from other events.
 */
class StabilityMarker : BaseEvent()
