package insights

import ed.c

/**
 * Items are untyped and the list has no public accessor.
 */
class NotificationsResponse {
    @c("notification_messages")
    private var notificationMessages: List<Any>? = null
}
