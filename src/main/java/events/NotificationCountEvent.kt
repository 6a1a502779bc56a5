package events

import com.obvivio.base.events.BaseEvent

/**
 * Posted when the count of unread notifications may have changed; the dashboard reads the new
 * count itself when it receives it.
 */
class NotificationCountEvent : BaseEvent()
