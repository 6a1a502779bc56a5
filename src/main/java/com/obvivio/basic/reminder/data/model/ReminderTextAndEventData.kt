/*
 * Parcelable reminder text that carries a title, a message and an optional nested
 * ReminderParamValueData. The fields are written and read in the same order: title, message, then
 * the nested object. The nested object is written with writeParcelable and read back with
 * whichever readParcelable form the running Android version provides.
 */
package com.obvivio.basic.reminder.data.model

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ReminderTextAndEventData(
    var title: String?,
    var message: String?,
    val reminderParamValueData: ReminderParamValueData?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(ReminderParamValueData::class.java.classLoader, ReminderParamValueData::class.java)
        } else {
            @Suppress("DEPRECATION")
            parcel.readParcelable(ReminderParamValueData::class.java.classLoader)
        }
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        // writeParcelable writes a null marker when the value is null, and readParcelable then
        // returns null, so the nullable field round-trips.
        parcel.writeParcelable(reminderParamValueData, flags)
    }

    companion object CREATOR : Parcelable.Creator<ReminderTextAndEventData> {
        override fun createFromParcel(parcel: Parcel): ReminderTextAndEventData =
            ReminderTextAndEventData(parcel)
        override fun newArray(size: Int): Array<ReminderTextAndEventData?> = arrayOfNulls(size)
    }
}
