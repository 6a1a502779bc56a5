/*
 * Pairs a plan id with its base info and details, each decoded by Gson, and parcels them as nested
 * Parcelables in the order base info, id, info. Equality and hashing cover all three properties
 * and call the nested types' own equals and hashCode.
 */
package com.obvivio.basic.low_cost_plan.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LowCostPlan(
    @SerializedName("base_info")
    val baseInfo: LowCostBaseInfo? = null,
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("info")
    val info: LowCostInfo? = null
) : Parcelable {
    /**
     * The nested objects need their class loaders to be found, and a null written by
     * writeParcelable reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(LowCostBaseInfo::class.java.classLoader),
        parcel.readInt(),
        parcel.readParcelable(LowCostInfo::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(baseInfo, flags)
        parcel.writeInt(id)
        parcel.writeParcelable(info, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is LowCostPlan) {
            return false
        }
        return other.baseInfo == baseInfo &&
            other.info == info &&
            other.id == id
    }

    /**
     * With every default (null baseInfo and info, id -1), this yields 31 * 0 + -1 = -1, then 31 *
     * -1 + 0 = -31.
     */
    override fun hashCode(): Int {
        var result = baseInfo?.hashCode() ?: 0
        result = 31 * result + id
        result = 31 * result + (info?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<LowCostPlan> {
        override fun createFromParcel(parcel: Parcel): LowCostPlan {
            return LowCostPlan(parcel)
        }

        override fun newArray(size: Int): Array<LowCostPlan?> {
            return arrayOfNulls(size)
        }
    }
}
