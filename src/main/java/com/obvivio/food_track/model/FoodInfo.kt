/*
 * Describes one food by its calories, quantity, measure and optional image URL, and wraps a full
 * FoodExtraInfo. Gson fills it from JSON. As a Parcelable it writes its own fields first and then
 * hands the same Parcel to FoodExtraInfo, whose bytes follow at once, and reading mirrors that
 * order.
 */
package com.obvivio.food_track.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Data model class for Food Info model
 */
class FoodInfo (
    @SerializedName("calories") val calories: Double,
    @SerializedName("food_id") val foodId: Long,
    @SerializedName("food_image_url") val foodImageUrl: String?,
    @SerializedName("food_name")  val foodName: String,
    @SerializedName("measure_name") val measureName: String,
    @SerializedName("quantity") val quantity: Double,
    @SerializedName("extra_info") val extraInfo: FoodExtraInfo
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Doubles compare through compareTo and extraInfo through FoodExtraInfo.equals, so two foods
     * match only when their nested details match too.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FoodInfo) return false

        if (calories.compareTo(other.calories) != 0) return false
        if (foodId != other.foodId) return false
        if (foodImageUrl != other.foodImageUrl) return false
        if (foodName != other.foodName) return false
        if (measureName != other.measureName) return false
        if (quantity.compareTo(other.quantity) != 0) return false
        if (extraInfo != other.extraInfo) return false

        return true
    }

    /**
     * Uses the same seven fields as equals, with 0 for a null image URL, so equal foods hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = calories.hashCode()
        result = 31 * result + foodId.hashCode()
        result = 31 * result + (foodImageUrl?.hashCode() ?: 0)
        result = 31 * result + foodName.hashCode()
        result = 31 * result + measureName.hashCode()
        result = 31 * result + quantity.hashCode()
        result = 31 * result + extraInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "FoodInfo(calories=" + calories + ", foodId=" + foodId + ", foodImageUrl=" + foodImageUrl + ", foodName=" + foodName + ", measureName=" + measureName + ", quantity=" + quantity + ", extraInfo=" + extraInfo + ')'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeDouble(calories)
                writeLong(foodId)
                writeString(foodImageUrl)
                writeString(foodName)
                writeString(measureName)
                writeDouble(quantity)
                // The nested data is written last, so it must also be read last.
                extraInfo.writeToParcel(this, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<FoodInfo> {
        override fun createFromParcel(parcel: Parcel): FoodInfo {
            return parcel.run {
                    val calories = readDouble()
                    val foodId = readLong()
                    // The image URL is the one string read without !!, since it may be null.
                    val foodImageUrl = readString()
                    // Throws NullPointerException if a null name reached the Parcel.
                    val foodName = readString()!!
                    val measureName = readString()!!
                    val quantity = readDouble()
                    // Calls the FoodExtraInfo creator directly on the same Parcel, which consumes
                    // all of that object's fields from the current position.
                    val extraInfo = FoodExtraInfo.CREATOR.createFromParcel(this)
                FoodInfo(
                    calories,
                    foodId,
                    foodImageUrl,
                    foodName,
                    measureName,
                    quantity,
                    extraInfo
                )

            }
        }

        override fun newArray(size: Int): Array<FoodInfo?> {
            return arrayOfNulls(size)
        }
    }
}
