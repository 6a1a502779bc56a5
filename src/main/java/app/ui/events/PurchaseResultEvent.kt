package app.ui.events

import app.schedule.ApiError

/**
 * Carries only the purchase outcome flag.
 */
class PurchaseResultEvent(val isSuccessful: Boolean) : ApiError()
