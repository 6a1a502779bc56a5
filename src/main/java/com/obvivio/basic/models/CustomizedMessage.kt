/*
 * Holds a message string with a list of string parameters, filled by Gson from the "message" and
 * "params" keys and passed between Android components as a Parcelable. The parcel constructor and
 * writeToParcel must keep the same order: message first, then params.
 */
package com.obvivio.basic.models

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class CustomizedMessage(
    @SerializedName("message")
    var message: String? = null,

    @SerializedName("params")
    var params: MutableList<String>? = null
) : Parcelable {

    /**
     * A null params list written by writeStringList reads back as null here; otherwise it comes
     * back as a new ArrayList.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeStringList(params)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomizedMessage> {
        override fun createFromParcel(parcel: Parcel): CustomizedMessage {
            return CustomizedMessage(parcel)
        }

        override fun newArray(size: Int): Array<CustomizedMessage?> {
            return arrayOfNulls(size)
        }
    }
}
