/*
 * Top of the parcelable model chain: Gson maps the ui_info JSON key to a ProPlanObResponse, which
 * nests ProPlanOnboarding, then ListDetails, ListItemDetail and Items. Parcelling recurses down
 * the same chain.
 */
package com.obvivio.pro_plan.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProPlanUiInfo(
    @SerializedName("ui_info")
    val proPlanObResponse: ProPlanObResponse? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ProPlanObResponse::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(proPlanObResponse, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProPlanUiInfo> {
        override fun createFromParcel(parcel: Parcel): ProPlanUiInfo {
            return ProPlanUiInfo(parcel)
        }

        override fun newArray(size: Int): Array<ProPlanUiInfo?> {
            return arrayOfNulls(size)
        }
    }
}
