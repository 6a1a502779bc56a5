package events

import com.obvivio.base.events.BaseEvent

/**
 * Posted when saving the profile extras ends: success, or failure with a message for the user.
 */
class ProfileExtrasEvent(val isSuccess: Boolean, val errorMessage: String?) : BaseEvent()
