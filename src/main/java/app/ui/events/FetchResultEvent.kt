package app.ui.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * IsApiSuccessful is var and may change after posting.
 */
class FetchResultEvent(var isApiSuccessful: Boolean) : ApiError()
