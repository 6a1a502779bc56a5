package events

import com.obvivio.base.events.BaseEvent

/**
 * Posted when the user's info changes; the type says what changed (the plans screen updates its
 * toolbar for type 1).
 */
class UserInfoUpdatedEvent(private val type: Int) : BaseEvent() {

    fun updateType(): Int = type
}
