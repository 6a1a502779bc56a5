/*
 * One row of a reminder write, carrying the same DND, expiry, recurrence and snooze settings as
 * Reminder plus an id. Only id is readable outside the class; Gson still serializes the private
 * fields.
 */
package reminder.model

import com.obvivio.basic.reminder.data.model.ReminderSettingsData
import com.obvivio.basic.reminder.data.model.newModel.SnoozeConfig
import com.google.gson.annotations.SerializedName

data class Row(
    @SerializedName("dnd_config") private val dndConfig: Any? = null,
    @SerializedName("expiry_config") private val expiryConfig: Any? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("recurrence_config") private val recurrenceConfig: ReminderSettingsData? = null,
    @SerializedName("snooze_config") private val snoozeConfig: SnoozeConfig? = null
)
