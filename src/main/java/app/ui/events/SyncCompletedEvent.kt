package app.ui.events

import app.schedule.ApiError

/**
 * Both fields are private, so receivers can't read them from outside the class.
 */
class SyncCompletedEvent(private val isSuccessFul: Boolean, private val syncLocalStartTime: Long) : ApiError()
