/*
 * Reminder option mapped from JSON by Gson, with value-based equality over all nine fields.
 * Because of that, two options parsed from identical JSON compare equal. startTime, endTime and
 * value are typed Any?, so their equality depends on the runtime types Gson builds. By default a
 * JSON number becomes a Double, so 5 and 5.0 are equal, and a JSON object becomes a map that is
 * compared entry by entry.
 */
package com.obvivio.basic.reminder.data.model

import com.google.gson.annotations.SerializedName
import androidx.compose.runtime.internal.StabilityInferred
import reminder.model.ReminderNotificationConfig

@StabilityInferred(parameters = 0)
open class ReminderOption {
    @SerializedName("status")
    var status: Boolean = false
    @SerializedName("tag")
    var tag: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("type")
    var type: String? = null

    @SerializedName("start_time")
    var startTime: Any? = null

    @SerializedName("end_time")
    var endTime: Any? = null

    @SerializedName("ui_info")
    var uiInfo: ReminderNotificationConfig? = null

    @SerializedName("value")
    var value: Any? = null

    @SerializedName("view")
    var view: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReminderOption) return false

        if (status != other.status) return false
        if (tag != other.tag) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (uiInfo != other.uiInfo) return false
        if (value != other.value) return false
        if (view != other.view) return false

        return true
    }

    /**
     * The hash combines the same fields as equals, each time multiplying by 31 and adding the
     * field's hash, with 0 for null. Objects that are equal therefore always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (uiInfo?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (view?.hashCode() ?: 0)
        return result
    }

    companion object
}
