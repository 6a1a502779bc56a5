/*
 * Gson model for one reminder. Every field is nullable and defaults to null, so keys missing from
 * the JSON stay null. Because all parameters have defaults, Kotlin generates a no-argument
 * constructor for Gson. The DND and expiry configs are typed Any?, so Gson fills them with generic
 * maps, lists or primitives. The analytics and reminder configs are private, so they are readable
 * only inside the class.
 */
package reminder.model

import com.obvivio.basic.reminder.data.model.ReminderSettingsData
import com.obvivio.basic.reminder.data.model.newModel.AnalyticsInfo
import com.obvivio.basic.reminder.data.model.newModel.ReminderConfig
import com.obvivio.basic.reminder.data.model.newModel.SnoozeConfig
import com.google.gson.annotations.SerializedName

data class Reminder(
    @SerializedName("analytics_info") private val analyticsInfo: AnalyticsInfo? = null,
    @SerializedName("dnd_config") val dndConfig: Any? = null,
    @SerializedName("expiry_config") val expiryConfig: Any? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("recurrence_config") val recurrenceConfig: ReminderSettingsData? = null,
    @SerializedName("reminder_config") private val reminderConfig: ReminderConfig? = null,
    @SerializedName("snooze_config") val snoozeConfig: SnoozeConfig? = null,
    @SerializedName("type") val type: String? = null
)
