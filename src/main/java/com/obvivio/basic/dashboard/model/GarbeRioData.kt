/*
 * Bundles a list of measures with weight and milestone details for a card, and Gson fills it from
 * the keys shown. The list is parcelled as a typed list through MeasuresInfo.CREATOR, and the
 * other two values are parcelled as self-describing Parcelables, read back in written order.
 * equals, hashCode and toString cover all three fields by value.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import com.obvivio.basic.weight_tracker.data.WeightLogTimelineData

import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
class GarbeRioData(
    @field:SerializedName("measures_info") val measuresInfo: List<MeasuresInfo>? = null,
    @field:SerializedName("weight_info") val weightInfo: WeightInfo? = null,
    @field:SerializedName("milestone_info") val milestoneInfo: WeightLogTimelineData.MilestoneInfo? = null

) : Parcelable {
    /**
     * createTypedArrayList returns null when writeTypedList wrote a null list, which it marks with
     * a length of -1, and returns an empty list for an empty one, so null and empty stay distinct
     * after a round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(MeasuresInfo.CREATOR),
        parcel.readParcelable(WeightInfo::class.java.classLoader),
        parcel.readParcelable(WeightLogTimelineData.MilestoneInfo::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes each element's body without its class name, so every element must be read back
        // with MeasuresInfo.CREATOR.
        parcel.writeTypedList(measuresInfo)
        parcel.writeParcelable(weightInfo, flags)
        parcel.writeParcelable(milestoneInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GarbeRioData> {
        override fun createFromParcel(parcel: Parcel): GarbeRioData {
            return GarbeRioData(parcel)
        }

        override fun newArray(size: Int): Array<GarbeRioData?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GarbeRioData) return false

        // List equality checks size, then each element in order using that element's equals, so
        // the same measures in a different order are not equal.
        if (measuresInfo != other.measuresInfo) return false
        if (weightInfo != other.weightInfo) return false
        if (milestoneInfo != other.milestoneInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same three fields that equals compares, and a null field counts as 0.
        var result = measuresInfo?.hashCode() ?: 0
        result = 31 * result + (weightInfo?.hashCode() ?: 0)
        result = 31 * result + (milestoneInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GarbeRioData(measuresInfo=$measuresInfo, weightInfo=$weightInfo, milestoneInfo=$milestoneInfo)"
    }
}
