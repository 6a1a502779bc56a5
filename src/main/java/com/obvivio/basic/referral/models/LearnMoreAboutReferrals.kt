/*
 * Holds a title and call-to-action text for the learn-more section and parcels both as nullable
 * strings.
 */
package com.obvivio.basic.referral.models

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
class LearnMoreAboutReferrals(

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("cta")
    val cta: String? = null,
) : Parcelable {

    /**
     * The write order of title then cta must match the positional reads in createFromParcel,
     * because the Parcel stores no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(title)
        writeString(cta)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LearnMoreAboutReferrals> {
        override fun createFromParcel(parcel: Parcel) = LearnMoreAboutReferrals(
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<LearnMoreAboutReferrals?>(size)
    }
}
