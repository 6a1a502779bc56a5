package insights

import com.google.gson.annotations.SerializedName as c

/**
 * Items are untyped and the list has no public accessor.
 */
class NotificationsResponse {
    @c("notification_messages")
    private var notificationMessages: List<Any>? = null
}
