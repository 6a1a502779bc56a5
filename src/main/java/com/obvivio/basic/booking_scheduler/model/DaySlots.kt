package com.obvivio.basic.booking_scheduler.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One time of day offered for booking (for example morning), as sent by the preferred day times
 * API: its key, the name shown for it and its start and end times ("HH:mm:ss").
 */
class DaySlots : Parcelable {
    @SerializedName("key")
    var timeOfDayKey: String = ""

    @SerializedName("display_name")
    var displayName: String? = null

    @SerializedName("start_time")
    var startTime: String = ""

    @SerializedName("end_time")
    var endTime: String? = null

    /** The name shown for this time of day. */
    val title: String?
        get() = displayName

    /** Its hours, "HH:mm - HH:mm". */
    val subtitle: String
        get() = startTime.take(5) + " - " + (endTime ?: "").take(5)

    /** The id a booking asks for: the time-of-day key. */
    val slotId: String
        get() = timeOfDayKey

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(timeOfDayKey)
        dest.writeString(displayName)
        dest.writeString(startTime)
        dest.writeString(endTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DaySlots> = object : Parcelable.Creator<DaySlots> {
            override fun createFromParcel(source: Parcel): DaySlots = DaySlots().apply {
                timeOfDayKey = source.readString() ?: ""
                displayName = source.readString()
                startTime = source.readString() ?: ""
                endTime = source.readString()
            }

            override fun newArray(size: Int): Array<DaySlots?> = arrayOfNulls(size)
        }
    }
}
