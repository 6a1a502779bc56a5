package insights

import com.google.gson.annotations.SerializedName

/**
 * Reads the notification_messages JSON array as a list of untyped elements.
 */
class NotificationsResponse {
    @SerializedName("notification_messages")
    private var notificationMessages: List<Any>? = null
}
