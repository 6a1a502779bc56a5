/*
 * Wraps the ProPlanOnboarding object under the pro_plan_onboarding JSON key so the onboarding
 * payload travels as one Parcelable. Its Parcel form is a single nested Parcelable, which may be
 * null.
 */
package com.obvivio.pro_plan.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProPlanObResponse(
    @SerializedName("pro_plan_onboarding")
    val proPlanOnboarding: ProPlanOnboarding? = null
) : Parcelable {
    /**
     * The ProPlanOnboarding class loader lets readParcelable find that class's CREATOR while
     * unparcelling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ProPlanOnboarding::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(proPlanOnboarding, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProPlanObResponse> {
        override fun createFromParcel(parcel: Parcel): ProPlanObResponse {
            return ProPlanObResponse(parcel)
        }

        override fun newArray(size: Int): Array<ProPlanObResponse?> {
            return arrayOfNulls(size)
        }
    }
}
