/*
 * Open Gson model for one reminder option: an enabled flag read from status, plus tag, name, type,
 * a start/end time, UI info, a value and a view. equals and hashCode cover the same nine fields in
 * the same order, so equal options hash alike. Reminder depends on this when it compares its
 * options array and its remind-once option.
 */
package com.obvivio.basic.reminder.data.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.reminder.data.model.newModel.UiInfo

@Suppress("WeakerAccess")
open class ReminderOptions {

    companion object


    // region Variables

    @SerializedName("status")
    var isEnabled = false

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
    var uiInfo: UiInfo? = null

    @SerializedName("value")
    var value: Any? = null

    @SerializedName("view")
    var view: String? = null

    // endregion

    // region Equals & Hashcode

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // The class is open, so this check accepts any subclass. A subclass instance with matching
        // fields counts as equal to a base instance.
        if (other !is ReminderOptions) return false

        if (isEnabled != other.isEnabled) return false
        if (tag != other.tag) return false
        if (name != other.name) return false
        if (type != other.type) return false
        // startTime, endTime and value are typed Any, so these checks depend on runtime type: the
        // String "9" never equals the number 9.
        if (startTime != other.startTime) return false
        if(endTime != other.endTime) return false
        if (uiInfo != other.uiInfo) return false
        if (value != other.value) return false
        if (view != other.view) return false

        return true

    }

    override fun hashCode(): Int {
        var result = isEnabled.hashCode()
        // At each step a null field adds 0 before the result is multiplied by 31 again.
        result = result * 31 + (tag?.hashCode() ?: 0)
        result = result * 31 + (name?.hashCode() ?: 0)
        result = result * 31 + (type?.hashCode() ?: 0)
        result = result * 31 + (startTime?.hashCode() ?: 0)
        result = result * 31 + (endTime?.hashCode() ?: 0)
        result = result * 31 + (uiInfo?.hashCode() ?: 0)
        result = result * 31 + (value?.hashCode() ?: 0)
        result = result * 31 + (view?.hashCode() ?: 0)
        return result
    }

    // endregion
}
