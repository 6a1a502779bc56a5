/*
 * Pairs a month count with a plan id, both private, which Gson reads from JSON and which travel
 * through a Parcel as two ints in fixed order.
 */
package com.obvivio.basic.diy.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PlanOptions(
    @SerializedName("months") private var months: Int,
    @SerializedName("plan_id") private var planId: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(months)
        parcel.writeInt(planId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlanOptions> {
        override fun createFromParcel(parcel: Parcel): PlanOptions {
            return PlanOptions(parcel)
        }

        override fun newArray(size: Int): Array<PlanOptions?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads months first, then planId, mirroring writeToParcel; swapping either side would
     * silently exchange the two values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    )
}
