package app.ui.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Carries only the purchase outcome flag.
 */
class PurchaseResultEvent(val isSuccessful: Boolean) : ApiError()
