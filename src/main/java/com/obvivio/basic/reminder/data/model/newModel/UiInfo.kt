/*
 * Carries a deeplink plus notification texts grouped by string key under
 * day_wise_notification_text, one list per key.
 */
package com.obvivio.basic.reminder.data.model.newModel

import com.google.gson.annotations.SerializedName

class UiInfo(
    @SerializedName("deeplink")
    val deeplink: String? = null,
    @SerializedName("day_wise_notification_text")
    val notificationTextMap: HashMap<String, List<NotificationText>>? = null
)
