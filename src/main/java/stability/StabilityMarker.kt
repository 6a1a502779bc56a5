package stability

import com.obvivio.base.events.BaseEvent

/**
 * Distinct [ApiError] subtype used as a marker, so it can be told apart from other API errors.
 */
class StabilityMarker : BaseEvent()
