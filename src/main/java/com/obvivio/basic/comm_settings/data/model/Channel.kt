/*
 * Holds one channel entry parsed by Gson from JSON (name, frequency, id, enabled flag and UI info)
 * and makes it Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order, because values are read back by position. equals and hashCode cover all five fields.
 */
package com.obvivio.basic.comm_settings.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Channel(
    @SerializedName("channel_name")
    val channelName: String? = null,
    @SerializedName("frequency")
    val frequency: String? = null,
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("is_enabled")
    var isEnabled: Boolean? = null,
    @SerializedName("ui_info")
    val uiInfo: UiInfo? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Channel> {
        override fun createFromParcel(parcel: Parcel): Channel {
            return Channel(parcel)
        }

        override fun newArray(size: Int): Array<Channel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. id is always written as a
     * non-null Int, so the hard cast holds. isEnabled uses a safe cast, so a null written by
     * writeValue reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readParcelable<UiInfo>(UiInfo::class.java.classLoader)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channelName)
        parcel.writeString(frequency)
        parcel.writeValue(id)
        parcel.writeValue(isEnabled)
        parcel.writeParcelable(uiInfo, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Channel) return false

        if (channelName != other.channelName) return false
        if (frequency != other.frequency) return false
        if (id != other.id) return false
        if (isEnabled != other.isEnabled) return false
        if (uiInfo != other.uiInfo) return false

        return true
    }

    /**
     * Builds the hash field by field with multiplier 31, using 0 for null fields; because
     * isEnabled is a var, toggling it changes both equality and the hash.
     */
    override fun hashCode(): Int {
        var result = channelName?.hashCode() ?: 0
        result = 31 * result + (frequency?.hashCode() ?: 0)
        result = 31 * result + id
        result = 31 * result + (isEnabled?.hashCode() ?: 0)
        result = 31 * result + (uiInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Channel(channelName=$channelName, frequency=$frequency, id=$id, isEnabled=$isEnabled, uiInfo=$uiInfo)"
    }


}
