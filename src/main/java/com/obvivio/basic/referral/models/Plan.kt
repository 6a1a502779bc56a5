/*
 * Describes a plan offer parsed from JSON, with an optional numeric id and several display
 * strings, and parcels it field by field.
 */
package com.obvivio.basic.referral.models

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
class Plan(

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("sub_title")
    val subTitle: String? = null,

    @SerializedName("price_detail")
    val priceDetail: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("theme_color")
    val themeColor: String? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // The nullable id is stored as a flag, followed by the value only when one is present. For
        // example, id 7 writes 1 then 7, and a null id writes just 0.
        writeInt(id?.let { 1 } ?: 0)
        // Inside run, this bound reference calls writeInt on the receiver parcel.
        id?.let(::writeInt)
        writeString(title)
        writeString(subTitle)
        writeString(priceDetail)
        writeString(type)
        writeString(themeColor)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Plan> {
        override fun createFromParcel(parcel: Parcel) = Plan(
            parcel.run { if (readInt() == 0) null else readInt() },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<Plan?>(size)
    }
}
