/*
 * Bookable session slot parsed from JSON by Gson and moved between components as a Parcelable that
 * nests a StudioHost. writeToParcel and the Parcel constructor must keep the same field order and
 * types, because Parcel values carry no names, so adding a field means changing both together.
 */
package com.obvivio.basic.studio.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class StudioSessionSlot(
    @SerializedName("id")
    private val id: Long,
    @SerializedName("title")
    val title: String?,
    @SerializedName("deeplink")
    val deeplink: String?,
    @SerializedName("starts_at")
    val startTime: String?,
    @SerializedName("ends_at")
    private val endTime: String?,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("session_type")
    private val sessionType: String?,
    @SerializedName("difficulty")
    val difficulty: String?,
    @SerializedName("remaining_slots")
    val remainingSlots: Int,
    @SerializedName("is_booked")
    val booked: Boolean?,
    @SerializedName("studio_host")
    val studioHost: StudioHost?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(StudioHost::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(deeplink)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeInt(duration)
        parcel.writeString(sessionType)
        parcel.writeString(difficulty)
        parcel.writeInt(remainingSlots)
        // booked is written as one byte, so a null value comes back as false after a round trip
        // rather than null.
        parcel.writeByte(if (booked == true) 1 else 0)
        parcel.writeParcelable(studioHost, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StudioSessionSlot> {
            override fun createFromParcel(parcel: Parcel): StudioSessionSlot {
                return StudioSessionSlot(parcel)
            }

            override fun newArray(size: Int): Array<StudioSessionSlot?> {
                return arrayOfNulls(size)
            }
        }
    }
}
