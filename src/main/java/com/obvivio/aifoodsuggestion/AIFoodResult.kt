/*
 * Describes a JSON response, mapped by Gson field names, holding an optional list of food entries.
 * Each entry can also be sent through a Parcel, for example inside an Intent or Bundle.
 * writeToParcel and createFromParcel must handle the fields in the same order: three strings, then
 * an int flag, then the quantity only if the flag is nonzero.
 */
package com.obvivio.aifoodsuggestion

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AIFoodResult(
    @SerializedName("foods_info") val foodsInfo: List<FoodInfo>? = null
) {
    data class FoodInfo(
        @SerializedName("food_name") val foodName: String,
        @SerializedName("global_food_name") val globalFoodName: String?,
        @SerializedName("measure_name") val measureName: String?,
        @SerializedName("quantity") val quantity: Double?
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(foodName)
            parcel.writeString(globalFoodName)
            parcel.writeString(measureName)
            // Nullable quantity is written as a presence flag followed by the value
            if (quantity == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(quantity)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FoodInfo> {
            override fun createFromParcel(parcel: Parcel): FoodInfo {
                // Reads the fields back in write order. foodName is asserted non-null, so a parcel
                // whose first string is null throws here.
                return FoodInfo(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<FoodInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
