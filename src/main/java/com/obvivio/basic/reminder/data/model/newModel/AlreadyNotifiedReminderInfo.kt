/*
 * Gson- and Parcelable-backed triple of who set a value, a status flag and an Int value.
 * writeToParcel and the Parcel constructor must handle the three fields in the same order: the
 * string first, then status, then value.
 */
package com.obvivio.basic.reminder.data.model.newModel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AlreadyNotifiedReminderInfo(
        @SerializedName("set_by")
        private var setBy: String? = null,
        @SerializedName("status")
        var status: Boolean? = false,
        @SerializedName("value")
        var value: Int? = null
): Parcelable {
    /**
     * readValue returns null for a null written by writeValue, and the as? casts turn a value of
     * any other type into null, so status can come back null even though its default is false.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readValue(Int::class.java.classLoader) as? Int) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(setBy)
        parcel.writeValue(status)
        parcel.writeValue(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Overrides the data-class equality by hand and compares the same three properties, including
     * the private setBy.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlreadyNotifiedReminderInfo) return false

        if (setBy != other.setBy) return false
        if (status != other.status) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = setBy?.hashCode() ?: 0
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<AlreadyNotifiedReminderInfo> {
        override fun createFromParcel(parcel: Parcel): AlreadyNotifiedReminderInfo {
            return AlreadyNotifiedReminderInfo(parcel)
        }

        override fun newArray(size: Int): Array<AlreadyNotifiedReminderInfo?> {
            return arrayOfNulls(size)
        }
    }
}
