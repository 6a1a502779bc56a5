package app.ui.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Fieldless event asking receivers to refresh.
 */
class RefreshEvent : ApiError()
