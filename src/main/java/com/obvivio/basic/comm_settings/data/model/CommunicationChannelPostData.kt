/*
 * Carries the body of a channel-preference update: a list of map-id and enabled pairs, a flag to
 * turn off every channel, and the channel type, under the JSON names in the annotations. Parceling
 * writes the list, the flag and the type in that order, and the Parcel constructor reads them back
 * in the same order.
 */
package com.obvivio.basic.comm_settings.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CommunicationChannelPostData(
    @SerializedName("channel_map_ids")
    val channelId: List<PostChannelIdMap>? = null,
    @SerializedName("disable_from_all")
    val disableFromAll: Boolean = false,
    @SerializedName("channel_type")
    val channelType: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CommunicationChannelPostData> {
        override fun createFromParcel(parcel: Parcel): CommunicationChannelPostData {
            return CommunicationChannelPostData(parcel)
        }

        override fun newArray(size: Int): Array<CommunicationChannelPostData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * disableFromAll is non-null, so writeValue always stores a Boolean, and the non-null cast
     * never meets a null written by this class.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(PostChannelIdMap.CREATOR),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean,
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(channelId)
        parcel.writeValue(disableFromAll)
        parcel.writeString(channelType)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommunicationChannelPostData) return false

        if (channelId != other.channelId) return false
        if (disableFromAll != other.disableFromAll) return false
        if (channelType != other.channelType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = channelId?.hashCode() ?: 0
        // Boolean.hashCode gives 1231 for true and 1237 for false, so flipping the flag always
        // changes this term.
        result = 31 * result + disableFromAll.hashCode()
        result = 31 * result + (channelType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommunicationChannelPostData(channelId=$channelId, disableFromAll=$disableFromAll, channelType=$channelType)"
    }


}
