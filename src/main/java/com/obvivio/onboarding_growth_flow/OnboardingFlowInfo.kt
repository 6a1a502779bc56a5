/*
 * Holds an onboarding flow type and its two flow data blocks, filled by Gson through the
 * serialized names and passed between Android components as a Parcelable. The parcel constructor
 * reads fields in the same order writeToParcel writes them.
 */
package com.obvivio.onboarding_growth_flow

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.res2.FlowRealTime

data class OnboardingFlowInfo(
        @SerializedName("flow_data") val flowData: FlowData? = null,
        @SerializedName("flow_type") val flowType: String? = null,
        @SerializedName("flow_real_time") val flowRealTime: FlowData? = null
) : Parcelable {
    /**
     * The read order flowData, flowType, flowRealTime must match writeToParcel exactly. Changing
     * one order without the other shifts every value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(FlowData::class.java.classLoader),
            parcel.readString(),
            parcel.readParcelable(FlowRealTime::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(flowData, flags)
        parcel.writeString(flowType)
        parcel.writeParcelable(flowRealTime, flags)
    }

    override fun describeContents(): Int {
        // Zero declares that the parcel holds no file descriptors.
        return 0
    }

    /**
     * Android locates this companion by the name CREATOR to rebuild instances. newArray returns an
     * array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<OnboardingFlowInfo> {
        override fun createFromParcel(parcel: Parcel): OnboardingFlowInfo {
            return OnboardingFlowInfo(parcel)
        }

        override fun newArray(size: Int): Array<OnboardingFlowInfo?> {
            return arrayOfNulls(size)
        }
    }

}
