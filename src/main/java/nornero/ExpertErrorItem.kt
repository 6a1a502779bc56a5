package nornero

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Marker item that shows an error row in the list.
 */
class ExpertErrorItem : ApiError()
