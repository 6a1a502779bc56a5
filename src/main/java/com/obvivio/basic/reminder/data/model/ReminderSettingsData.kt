/*
 * Reminder settings mapped from JSON by Gson, with equality and hashing over every field. The
 * options field is an array, so it is compared by contents rather than by reference. The nested
 * time range has its own value equality over its two loosely typed bounds. Outside this module,
 * the status flag can change only through setStatusFlag.
 */
package com.obvivio.basic.reminder.data.model

import com.google.gson.annotations.SerializedName
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ReminderSettingsData {
    @SerializedName("id")
    var reminderId: Int? = null
    @SerializedName("dont_remind_if_tracked")
    var dontRemindIfTracked: Boolean = false

    @SerializedName("status")
    var status: Boolean = false
        /**
         * Outside the module the setter is hidden, so code there can change status only with
         * setStatusFlag.
         */
        internal set

    fun setStatusFlag(status: Boolean) {
        this.status = status
    }

    @SerializedName("name")
    var name: String = ""
    @SerializedName("description")
    var description: String = ""

    /**
     * Because this is an array, equals and hashCode use contentEquals and contentHashCode, which
     * compare element by element.
     */
    @SerializedName("options")
    var options: Array<ReminderOption>? = null

    @SerializedName("remind_once")
    var remindOnce: ReminderOption? = null

    @SerializedName("end_time")
    var endTime: Int? = null
    @SerializedName("start_time")
    var startTime: Int? = null

    @SerializedName("time_between")
    var timeBetween: ReminderTimeRange? = null

    /**
     * An inner class, so each instance keeps a reference to the ReminderSettingsData that created
     * it.
     */
    inner class ReminderTimeRange {
        @SerializedName("start_time")
        var startTime: Any? = null
        @SerializedName("end_time")
        var endTime: Any? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReminderTimeRange) return false

            if (startTime != other.startTime) return false
            if (endTime != other.endTime) return false

            return true
        }

        override fun hashCode(): Int {
            var result = startTime?.hashCode() ?: 0
            result = 31 * result + (endTime?.hashCode() ?: 0)
            return result
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReminderSettingsData) return false

        if (reminderId != other.reminderId) return false
        if (dontRemindIfTracked != other.dontRemindIfTracked) return false
        if (status != other.status) return false
        if (name != other.name) return false
        if (description != other.description) return false
        // contentEquals treats two null arrays as equal, but a null array and an empty array as
        // different.
        if (!options.contentEquals(other.options)) return false
        if (remindOnce != other.remindOnce) return false
        if (endTime != other.endTime) return false
        if (startTime != other.startTime) return false
        if (timeBetween != other.timeBetween) return false

        return true
    }

    /**
     * The hash covers the same ten fields as equals, in a different order. That keeps it
     * consistent with equals, since equal objects still hash alike.
     */
    override fun hashCode(): Int {
        var result = dontRemindIfTracked.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (options?.contentHashCode() ?: 0)
        result = 31 * result + (remindOnce?.hashCode() ?: 0)
        // The Int? fields are added directly, with null counted as 0. For example, endTime 10 adds
        // 10 after the running value is multiplied by 31.
        result = 31 * result + (endTime ?: 0)
        result = 31 * result + (startTime ?: 0)
        result = 31 * result + (reminderId ?: 0)
        result = 31 * result + (timeBetween?.hashCode() ?: 0)
        return result
    }
}
