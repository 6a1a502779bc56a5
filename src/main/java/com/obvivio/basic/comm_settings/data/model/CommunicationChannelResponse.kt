/*
 * Holds the list of CommunicationChannelData under the JSON "data" key of a channel-settings
 * response and parcels it as one typed list; equality and hash follow that list element by
 * element.
 */
package com.obvivio.basic.comm_settings.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CommunicationChannelResponse(
    @SerializedName("data")
    val communicationChannelData: List<CommunicationChannelData>? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CommunicationChannelResponse> {
        override fun createFromParcel(parcel: Parcel): CommunicationChannelResponse {
            return CommunicationChannelResponse(parcel)
        }

        override fun newArray(size: Int): Array<CommunicationChannelResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * createTypedArrayList rebuilds each entry with CommunicationChannelData.CREATOR, the
     * counterpart of writeTypedList in writeToParcel, and returns null when a null list was
     * written.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(CommunicationChannelData.CREATOR)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(communicationChannelData)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommunicationChannelResponse) return false

        if (communicationChannelData != other.communicationChannelData) return false

        return true
    }

    /**
     * A null list hashes to 0; otherwise the hash depends on every group and on their order.
     */
    override fun hashCode(): Int {
        return communicationChannelData?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CommunicationChannelResponse(communicationChannelData=$communicationChannelData)"
    }


}
