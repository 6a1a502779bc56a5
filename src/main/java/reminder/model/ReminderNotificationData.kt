/*
 * One notification text; title and message are mutable, while the id stays private.
 */
package reminder.model

import com.google.gson.annotations.SerializedName

class ReminderNotificationData(
    @SerializedName("message") var message: String? = null,
    @SerializedName("notification_text_id") private val notificationTextId: Int? = null,
    @SerializedName("title") var title: String? = null
)
