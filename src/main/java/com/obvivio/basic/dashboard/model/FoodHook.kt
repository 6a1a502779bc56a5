/*
 * Parcelable food hook model read from the JSON keys id and ui_info. Each nullable field is
 * written as an int flag, 0 for null and 1 for present, and the value follows only when present.
 * CREATOR reads the same sequence back, so a hook with an id but no ui_info becomes the values 1,
 * the id, then 0.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FoodHook(
    @SerializedName("id") val foodHookId: Long? = null,
    @SerializedName("ui_info") val foodUiInfo: FoodHookUIData? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (foodHookId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(foodHookId)
        }
        if (foodUiInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            foodUiInfo.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<FoodHook> {
        /**
         * Reads must follow writeToParcel's order exactly: id flag, id, then ui_info flag and its
         * data. A different order would misread every field after it.
         */
        override fun createFromParcel(parcel: Parcel): FoodHook = FoodHook(
            foodHookId = if (parcel.readInt() == 0) null else parcel.readLong(),
            foodUiInfo = if (parcel.readInt() == 0) null else FoodHookUIData.CREATOR.createFromParcel(
                parcel,
            ),
        )

        override fun newArray(size: Int): Array<FoodHook?> = arrayOfNulls(size)
    }
}
