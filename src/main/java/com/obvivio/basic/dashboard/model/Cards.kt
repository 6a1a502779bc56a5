/*
 * Holds the dashboard's food card and first-food-tracked flag, filled by Gson from the JSON keys
 * named in @SerializedName and passed between Android components as a Parcelable. CREATOR reads
 * the fields in exactly the order writeToParcel writes them, so both must change together.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Cards(
    @SerializedName("Food")
    val foodCard: FoodCard? = null,
    @SerializedName("first_food_tracked")
    val isFirstFoodTracked: Boolean? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        foodCard?.let {
            dest.writeInt(1)
            foodCard.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // A presence marker comes before the value. True writes 1 then 1, false writes 1 then 0,
        // and null writes only 0; the reader mirrors this.
        isFirstFoodTracked?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Cards> {
        override fun createFromParcel(parcel: Parcel): Cards {
            return Cards(
                parcel.readInt().let { if (it == 0) null else FoodCard.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 }
            )
        }

        override fun newArray(size: Int): Array<Cards?> {
            return arrayOfNulls(size)
        }

    }

}
