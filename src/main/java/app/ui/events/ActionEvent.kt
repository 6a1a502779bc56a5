package app.ui.events

import com.obvivio.base.events.BaseEvent as ApiError

/**
 * Both fields are var, so a holder can change them after posting.
 */
class ActionEvent(var action: String, var success: Boolean) : ApiError()
