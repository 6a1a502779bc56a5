/*
 * Carries one logged food entry, with its quantity, measure and energy, between Android components
 * as a Parcelable. writeToParcel flattens the ten fields in a fixed order, and the nested creator
 * rebuilds the object by reading them back in that same order, so any field change must touch both
 * lists. The companion publishes that creator as the static CREATOR field Android looks up when
 * unmarshalling.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class FoodEatenQuestionsModel(
    val foodQuantity: Double,
    val foodName: String,
    val dayTime: String,
    val foodId: Long,
    val foodImage: String,
    val measureName: String,
    val energy: Double,
    val foodNameId: Long,
    val measureWeight: Double,
    val measureId: Long,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * No null markers are written because every field is non-null, and the non-null assertions on
     * the four string reads in createFromParcel rely on that.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(foodQuantity)
        dest.writeString(foodName)
        dest.writeString(dayTime)
        dest.writeLong(foodId)
        dest.writeString(foodImage)
        dest.writeString(measureName)
        dest.writeDouble(energy)
        dest.writeLong(foodNameId)
        dest.writeDouble(measureWeight)
        dest.writeLong(measureId)
    }

    class FoodEatenQuestionsModelCreator : Parcelable.Creator<FoodEatenQuestionsModel> {
        override fun createFromParcel(parcel: Parcel): FoodEatenQuestionsModel {
            return FoodEatenQuestionsModel(
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readLong(),
                parcel.readDouble(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<FoodEatenQuestionsModel?> = arrayOfNulls(size)

    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FoodEatenQuestionsModel> = FoodEatenQuestionsModelCreator()
    }

}
