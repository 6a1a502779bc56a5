/*
 * Wraps a request id, a service name and a payload for Gson and for Android parcels. The payload
 * is written inline after the two strings rather than as a tagged parcelable. So createFromParcel
 * must read the two strings first and then hand the same parcel to DortarixPayload's creator,
 * which consumes the rest.
 */
package com.obvivio.dortarix.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DortarixParam(
        @SerializedName("requestId")
        val requestId: String,
        @SerializedName("service")
        val service: String,
        @SerializedName("payload")
        var dortarixPayload: DortarixPayload
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(requestId)
        dest.writeString(service)
        dortarixPayload.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DortarixParam) return false

        if (requestId != other.requestId) return false
        if (service != other.service) return false
        if (dortarixPayload != other.dortarixPayload) return false

        return true
    }

    override fun hashCode(): Int {
        var result = requestId.hashCode()
        result = 31 * result + service.hashCode()
        result = 31 * result + dortarixPayload.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<DortarixParam> {
        override fun createFromParcel(parcel: Parcel): DortarixParam {
            // Both strings were written from non-null properties, so the !! assertions hold for
            // parcels produced by writeToParcel.
            return DortarixParam(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    DortarixPayload.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<DortarixParam?> {
            return arrayOfNulls(size)
        }
    }

}
