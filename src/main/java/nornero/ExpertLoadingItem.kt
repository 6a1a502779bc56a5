package nornero

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Marker item that shows a loading row in the list.
 */
class ExpertLoadingItem : ApiError()
