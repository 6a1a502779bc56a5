/*
 * Describes one channel-type group sent by the server: its type string, its Channel entries, a
 * flag for whether all channels are enabled, and sub-channel UI info. Parceling writes type,
 * channel list, flag and UI info in that order, and the Parcel constructor reads them back by
 * position. Equality and hashing cover all four fields, and the channel list is compared element
 * by element through Channel.equals.
 */
package com.obvivio.basic.comm_settings.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CommunicationChannelData(
    @SerializedName("channel_type")
    var channelType: String? = null,
    @SerializedName("channels")
    val channels: List<Channel>? = null,
    @SerializedName("is_all_communication_channel_enabled")
    val isAllCommunicationChannelEnabled: Boolean? = false,
    @SerializedName("ui_info")
    val uiInfo: SubChannelUiInfo? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CommunicationChannelData> {
        override fun createFromParcel(parcel: Parcel): CommunicationChannelData {
            return CommunicationChannelData(parcel)
        }

        override fun newArray(size: Int): Array<CommunicationChannelData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Read order mirrors writeToParcel. The Boolean cast is nullable, so a null
     * isAllCommunicationChannelEnabled written to the parcel reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(Channel.CREATOR),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
        parcel.readParcelable<SubChannelUiInfo>(SubChannelUiInfo::class.java.classLoader)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channelType)
        // writeTypedList writes each Channel through its own writeToParcel; a null list is written
        // as a marker that createTypedArrayList reads back as null, so null and empty lists stay
        // distinct.
        parcel.writeTypedList(channels)
        parcel.writeValue(isAllCommunicationChannelEnabled)
        parcel.writeParcelable(uiInfo, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommunicationChannelData) return false

        if (channelType != other.channelType) return false
        if (channels != other.channels) return false
        if (isAllCommunicationChannelEnabled != other.isAllCommunicationChannelEnabled) return false
        if (uiInfo != other.uiInfo) return false

        return true
    }

    /**
     * Combines fields with multiplier 31 and uses 0 for nulls; the list hash folds in each
     * Channel.hashCode in order, so reordering the channels changes the result.
     */
    override fun hashCode(): Int {
        var result = channelType?.hashCode() ?: 0
        result = 31 * result + (channels?.hashCode() ?: 0)
        result = 31 * result + (isAllCommunicationChannelEnabled?.hashCode() ?: 0)
        result = 31 * result + (uiInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommunicationChannelData(channelType=$channelType, channels=$channels, " +
            "isAllCommunicationChannelEnabled=$isAllCommunicationChannelEnabled, uiInfo=$uiInfo)"
    }

}
