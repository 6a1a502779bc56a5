/*
 * Gson model of one reminder setting: id, on/off status, texts, a list of options, a remind-once
 * option, start and end times and an optional TimeBetween window. equals and hashCode use every
 * field. The options array is compared by content, so two parsed copies with equal options are
 * equal.
 */
package com.obvivio.basic.reminder.data.model

import com.google.gson.annotations.SerializedName

class Reminder {

    // region Variables

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("dont_remind_if_tracked")
    var dontRemindIfTracked = false

    @SerializedName("status")
    var status = false

    @SerializedName("name")
    var name = ""

    @SerializedName("description")
    var description = ""

    @SerializedName("options")
    var options: Array<ReminderOptions>? = null

    @SerializedName("remind_once")
    var remindOnce: ReminderOptions? = null

    @SerializedName("end_time")
    var endTime: Int? = null

    @SerializedName("start_time")
    var startTime: Int? = null

    @SerializedName("time_between")
    var timeBetween: TimeBetween? = null

    // endregion

    fun updateStatus(status: Boolean) {
        this.status = status
    }

    // region Equals

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Reminder) return false

        if (id != other.id) return false
        if (dontRemindIfTracked != other.dontRemindIfTracked) return false
        if (status != other.status) return false
        if (name != other.name) return false
        if (description != other.description) return false
        // contentEquals treats two null arrays as equal and compares the elements with
        // ReminderOptions.equals. A plain != would compare the array references instead.
        if (!options.contentEquals(other.options)) return false
        if (remindOnce != other.remindOnce) return false
        if (endTime != other.endTime) return false
        if (startTime != other.startTime) return false
        if (timeBetween != other.timeBetween) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same ten fields as equals, in a different order, so equal reminders get equal
        // hashes. A null Int adds 0 here, so a null id and an id of 0 hash alike even though
        // equals tells them apart.
        var result = dontRemindIfTracked.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (options?.contentHashCode() ?: 0)
        result = 31 * result + (remindOnce?.hashCode() ?: 0)
        result = 31 * result + (endTime ?: 0)
        result = 31 * result + (startTime ?: 0)
        result = 31 * result + (id ?: 0)
        result = 31 * result + (timeBetween?.hashCode() ?: 0)
        return result
    }

    // endregion

    /**
     * Class for specifying the period (between start and end time) for reminders
     */
    inner class TimeBetween {

        // region Variables

        @SerializedName("start_time")
        var startTime: Any? = null

        @SerializedName("end_time")
        var endTime: Any? = null

        // endregion

        // region Equals

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Only the type and the two times are checked. Two TimeBetween objects belonging to
            // different Reminder instances can still be equal.
            if (other !is TimeBetween) return false

            // The times are typed Any, so equality depends on their runtime types: a Double 9.0 is
            // not equal to an Int 9.
            if (startTime != other.startTime) return false
            if (endTime != other.endTime) return false

            return true
        }

        override fun hashCode(): Int {
            // A null time adds 0, so two objects with both times null hash to 0.
            var result = startTime?.hashCode() ?: 0
            result = 31 * result + (endTime?.hashCode() ?: 0)
            return result
        }

        // endregion

    }

}
