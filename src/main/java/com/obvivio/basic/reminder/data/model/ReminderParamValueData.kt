/*
 * Parcelable carrier for three pairs of strings. Each pair goes through writeSerializable and
 * readSerializable, which works because Kotlin's Pair is Serializable. The fields are written and
 * read in the same fixed order: type, activityType, clickType. clickType may be null.
 */
package com.obvivio.basic.reminder.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ReminderParamValueData(
    val type: Pair<String, String>,
    val activityType: Pair<String, String>,
    var clickType: Pair<String, String>?
) : Parcelable {
    /**
     * The read order must match writeToParcel exactly. The casts are unchecked, so a parcel
     * written by other code fails only when the values are used.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as Pair<String, String>,
        parcel.readSerializable() as Pair<String, String>,
        parcel.readSerializable() as Pair<String, String>?
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(type)
        parcel.writeSerializable(activityType)
        parcel.writeSerializable(clickType)
    }

    companion object CREATOR : Parcelable.Creator<ReminderParamValueData> {
        override fun createFromParcel(parcel: Parcel): ReminderParamValueData
                = ReminderParamValueData(parcel)
        /**
         * Makes arrays of the given size with every slot null, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<ReminderParamValueData?> = arrayOfNulls(size)
    }
}
