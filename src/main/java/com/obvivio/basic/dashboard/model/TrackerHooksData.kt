/*
 * Holds two optional nested hook objects and parcels them by hand. A flag of 0 or 1 goes before
 * each value, and when the flag is 1 the value's own body follows without a class name.
 * createFromParcel reads each flag and then the matching body, in the same order the writer used.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
data class TrackerHooksData(
    @field:SerializedName("food_card_hook") val foodCardHook: FoodCardHookData?,
    @field:SerializedName("food_card_top_bar") val foodCardTopBar: FoodCardTopBar?,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (foodCardHook == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Writes the body inline instead of calling writeParcelable, so no class name is
            // stored, and the reader must call FoodCardHookData's creator directly.
            foodCardHook.writeToParcel(dest, flags)
        }
        if (foodCardTopBar == null) {
            dest.writeInt(0)
            // Leaves the parcel with just the 0 flag for a null top bar.
            return
        }
        dest.writeInt(1)
        foodCardTopBar.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<TrackerHooksData> {
        override fun createFromParcel(parcel: Parcel): TrackerHooksData {
            // Kotlin evaluates constructor arguments left to right, so the hook's flag and body
            // are consumed before the top bar's flag, matching the write order. parcelableCreator
            // looks up FoodCardTopBar's CREATOR for the second value.
            return TrackerHooksData(
                if (parcel.readInt() == 0) null else FoodCardHookData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) parcelableCreator<FoodCardTopBar>().createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<TrackerHooksData?> {
            return arrayOfNulls(size)
        }
    }
}
