/*
 * Describes one reminder as read through Gson, each property bound to a snake_case JSON key and
 * null when that key is absent.
 */
package com.obvivio.basic.reminder.data.model.newModel

import com.google.gson.annotations.SerializedName

/**
 * recurrenceConfig uses the Reminder class from the parent model package, not this one; dndConfig
 * and expiryConfig are untyped, so Gson fills them with generic maps, lists or primitives.
 */
data class Reminder(
    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfo? = null,
    @SerializedName("dnd_config")
    val dndConfig: Any? = null,
    @SerializedName("expiry_config")
    val expiryConfig: Any? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("recurrence_config")
    val recurrenceConfig: com.obvivio.basic.reminder.data.model.Reminder? = null,
    @SerializedName("reminder_config")
    val reminderConfig: ReminderConfig? = null,
    @SerializedName("snooze_config")
    val snoozeConfig: SnoozeConfig? = null,
    @SerializedName("type")
    val type: String? = null
)
