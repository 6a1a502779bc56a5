package app.ui.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Carries only whether the operation succeeded; no payload.
 */
class ResultEvent(val isSuccessful: Boolean) : ApiError()
