/*
 * Groups three snooze settings, each an AlreadyNotifiedReminderInfo read by Gson from its
 * snake_case key, and lets them round-trip through a Parcel. writeToParcel writes the three in
 * declaration order, and the Parcel constructor reads them back in that same order through
 * readInfo. Adding or reordering a field therefore means changing both places together. A null
 * field is carried through as null.
 */
package com.obvivio.basic.reminder.data.model.newModel

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SnoozeConfig(
    @SerializedName("already_notified_with_a_reminder_in_mins")
    var alreadyNotifiedReminderInfo: AlreadyNotifiedReminderInfo? = null,
    @SerializedName("already_tracked")
    val alreadyTracked: AlreadyNotifiedReminderInfo? = null,
    @SerializedName("goal_reached")
    val goalReached: AlreadyNotifiedReminderInfo? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        readInfo(parcel),
        readInfo(parcel),
        readInfo(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(alreadyNotifiedReminderInfo, flags)
        parcel.writeParcelable(alreadyTracked, flags)
        parcel.writeParcelable(goalReached, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SnoozeConfig> {
        override fun createFromParcel(parcel: Parcel): SnoozeConfig {
            return SnoozeConfig(parcel)
        }

        override fun newArray(size: Int): Array<SnoozeConfig?> {
            return arrayOfNulls(size)
        }

        /**
         * On API 33 (TIRAMISU) and later this uses the typed readParcelable overload, and on older
         * versions it falls back to the call that takes only a class loader. Both calls use
         * AlreadyNotifiedReminderInfo's own class loader.
         */
        private fun readInfo(parcel: Parcel): AlreadyNotifiedReminderInfo? {
            val pClass = AlreadyNotifiedReminderInfo::class.java
            val pClassLoader = pClass.classLoader
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return parcel.readParcelable(
                    pClassLoader,
                    pClass
                )
            }
            return parcel.readParcelable(pClassLoader)
        }
    }
}
