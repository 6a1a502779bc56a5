/*
 * Parcelable, Gson-mapped bundle of three AlreadyNotifiedReminderInfo entries, one per JSON key.
 * writeToParcel writes them as nested parcelables and the Parcel constructor reads them back in
 * that same order. Equality and hashing delegate to each entry's own equals and hashCode, so two
 * configs match when their entries match field by field.
 */
package com.obvivio.basic.reminder.data.model.newModel

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DefaultSnoozeConfig(
        @SerializedName("already_notified_with_a_reminder_in_mins")
        private val alreadyNotifiedReminderInfo: AlreadyNotifiedReminderInfo? = null,
        @SerializedName("already_tracked")
        private val alreadyTracked: AlreadyNotifiedReminderInfo? = null,
        @SerializedName("goal_reached")
        private val goalReached: AlreadyNotifiedReminderInfo? = null
): Parcelable {
    /**
     * Each of the three arguments picks the readParcelable overload by platform level. API 33
     * (TIRAMISU) and later pass the expected class so the platform checks the type, while older
     * releases use the deprecated untyped call. Swapping or dropping one of the three reads would
     * shift the remaining entries into the wrong properties.
     */
    constructor(parcel: Parcel) : this(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcel.readParcelable(AlreadyNotifiedReminderInfo::class.java.classLoader, AlreadyNotifiedReminderInfo::class.java)
            } else {
                @Suppress("DEPRECATION") parcel.readParcelable(AlreadyNotifiedReminderInfo::class.java.classLoader)
            },
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcel.readParcelable(AlreadyNotifiedReminderInfo::class.java.classLoader, AlreadyNotifiedReminderInfo::class.java)
            } else {
                @Suppress("DEPRECATION") parcel.readParcelable(AlreadyNotifiedReminderInfo::class.java.classLoader)
            },
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcel.readParcelable(AlreadyNotifiedReminderInfo::class.java.classLoader, AlreadyNotifiedReminderInfo::class.java)
            } else {
                @Suppress("DEPRECATION") parcel.readParcelable(AlreadyNotifiedReminderInfo::class.java.classLoader)
            }) {
    }

    /**
     * writeParcelable records each entry's class name before its contents, or a null marker for a
     * missing entry, and readParcelable needs that to rebuild it. The flags are passed through
     * unchanged.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(alreadyNotifiedReminderInfo, flags)
        parcel.writeParcelable(alreadyTracked, flags)
        parcel.writeParcelable(goalReached, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultSnoozeConfig) return false

        if (alreadyNotifiedReminderInfo != other.alreadyNotifiedReminderInfo) return false
        if (alreadyTracked != other.alreadyTracked) return false
        if (goalReached != other.goalReached) return false

        return true
    }

    override fun hashCode(): Int {
        var result = alreadyNotifiedReminderInfo?.hashCode() ?: 0
        result = 31 * result + (alreadyTracked?.hashCode() ?: 0)
        result = 31 * result + (goalReached?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<DefaultSnoozeConfig> {
        override fun createFromParcel(parcel: Parcel): DefaultSnoozeConfig {
            return DefaultSnoozeConfig(parcel)
        }

        override fun newArray(size: Int): Array<DefaultSnoozeConfig?> {
            return arrayOfNulls(size)
        }
    }
}
