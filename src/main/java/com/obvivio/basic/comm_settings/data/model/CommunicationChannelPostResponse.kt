/*
 * Wraps the CommunicationChannelPostData found under the JSON "data" key of an update response and
 * parcels it as a single nested Parcelable; equality and hash delegate to that one field.
 */
package com.obvivio.basic.comm_settings.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CommunicationChannelPostResponse(
    @SerializedName("data")
    val communicationChannelPostData: CommunicationChannelPostData? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CommunicationChannelPostResponse> {
        override fun createFromParcel(parcel: Parcel): CommunicationChannelPostResponse {
            return CommunicationChannelPostResponse(parcel)
        }

        override fun newArray(size: Int): Array<CommunicationChannelPostResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * readParcelable loads the nested object with CommunicationChannelPostData's class loader; a
     * null written by writeParcelable reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<CommunicationChannelPostData>(
            CommunicationChannelPostData::class.java.classLoader
        )
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // flags pass through unchanged to the nested writeToParcel.
        parcel.writeParcelable(communicationChannelPostData, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommunicationChannelPostResponse) return false

        if (communicationChannelPostData != other.communicationChannelPostData) return false

        return true
    }

    /**
     * A null payload hashes to 0, which matches equals, where two responses with null payloads are
     * equal.
     */
    override fun hashCode(): Int {
        return communicationChannelPostData?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CommunicationChannelPostResponse(communicationChannelPostData=$communicationChannelPostData)"
    }


}
