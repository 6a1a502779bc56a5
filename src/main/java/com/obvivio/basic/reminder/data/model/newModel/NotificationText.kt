/*
 * Holds one notification's title and message with its id, each mapped to a JSON key through Gson.
 */
package com.obvivio.basic.reminder.data.model.newModel

import com.google.gson.annotations.SerializedName

class NotificationText(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("notification_text_id")
    val notificationTextId: Int? = null,
    @SerializedName("title")
    var title: String? = null
)
