package app.ui.events

import com.obvivio.base.events.BaseEvent

/**
 * BaseEvent subclass holding a reassignable flag for whether the API call succeeded.
 */
class FetchResultEvent(var isApiSuccessful: Boolean) : BaseEvent()
