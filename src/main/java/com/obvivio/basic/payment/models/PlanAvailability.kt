/*
 * Tells whether a plan is available, with an optional Notify message, and moves between components
 * as a Parcelable that nests the Notify.
 */
package com.obvivio.basic.payment.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PlanAvailability(
    @field:SerializedName("is_plan_available") val isPlanAvailable: Boolean,
    @field:SerializedName("notify") val notify: Notify?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte((if (isPlanAvailable) 1 else 0).toByte())
        dest.writeParcelable(notify, flags)
    }

    companion object CREATOR : Parcelable.Creator<PlanAvailability> {
        override fun createFromParcel(parcel: Parcel): PlanAvailability {
            return PlanAvailability(parcel)
        }

        override fun newArray(size: Int): Array<PlanAvailability?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The flag is read as one byte before the Notify, with nonzero meaning true, mirroring
     * writeToParcel; a notify written as null comes back null.
     */
    constructor(parcel: Parcel) : this(
        isPlanAvailable = parcel.readByte().toInt() != 0,
        notify = parcel.readParcelable(Notify::class.java.classLoader)
    )
}
