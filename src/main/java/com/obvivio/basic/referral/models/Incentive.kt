/*
 * Pairs optional referrer and referree incentive objects and parcels each one behind its own
 * presence flag.
 */
package com.obvivio.basic.referral.models

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
class Incentive(

    @SerializedName("referrer")
    val referrer: Referrer? = null,

    @SerializedName("referree")
    val referree: Referree? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // A flag of 1 means the object follows inline and 0 means it is absent. Nested objects
            // are written with their own writeToParcel and no class name, so the reader must call
            // the matching CREATOR after each flag.
            writeInt(referrer?.let { 1 } ?: 0)
            referrer?.writeToParcel(parcel, flags)
            writeInt(referree?.let { 1 } ?: 0)
            referree?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Incentive> {
        /**
         * Arguments are evaluated left to right, so the referrer flag and body are consumed before
         * the referree ones.
         */
        override fun createFromParcel(parcel: Parcel) = Incentive(
            parcel.run { if (readInt() == 0) null else Referrer.CREATOR.createFromParcel(this) },
            parcel.run { if (readInt() == 0) null else Referree.CREATOR.createFromParcel(this) }
        )

        override fun newArray(size: Int) = arrayOfNulls<Incentive?>(size)
    }
}
