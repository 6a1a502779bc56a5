/*
 * Carries one meal's new and previous calorie values, read from JSON by Gson and made Parcelable.
 * writeToParcel and the Parcel constructor must agree on field order, and the CREATOR companion
 * rebuilds instances from a Parcel.
 */
package com.obvivio.mealtype.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CalorieBudgetsByMeal(
    @SerializedName("calories")
    val updatedCalories: Int?,
    @SerializedName("display_name")
    val mealTypeDisplayName: String?,
    @SerializedName("meal_type")
    val mealType: String?,
    @SerializedName("meal_type_int")
    val mealTypeInt: Int,
    @SerializedName("previous_calories")
    val existingCalories: Int?
) : Parcelable {

    // Nullable calories are written with writeValue, so they are read back as boxed values
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    /**
     * Fields are written as updatedCalories, display name, meal type, the meal type int, then
     * existingCalories; the Parcel constructor reads them back in this same order, so any change
     * here must be mirrored there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(updatedCalories)
        parcel.writeString(mealTypeDisplayName)
        parcel.writeString(mealType)
        parcel.writeInt(mealTypeInt)
        parcel.writeValue(existingCalories)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CalorieBudgetsByMeal> {
        override fun createFromParcel(parcel: Parcel): CalorieBudgetsByMeal = CalorieBudgetsByMeal(parcel)

        override fun newArray(size: Int): Array<CalorieBudgetsByMeal?> = arrayOfNulls(size)
    }
}
