/*
 * Gson model pairing a deeplink with lists of notification texts keyed by string.
 */
package reminder.model

import com.google.gson.annotations.SerializedName

class ReminderNotificationConfig (
    @SerializedName("deeplink") val deeplink: String? = null,
    @SerializedName("day_wise_notification_text") val notificationTextMap: HashMap<String, List<ReminderNotificationData>>? = null
)
