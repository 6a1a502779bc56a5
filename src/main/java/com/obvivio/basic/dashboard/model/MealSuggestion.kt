/*
 * Holds one meal type with its suggested foods, filled by Gson from the JSON keys in the
 * annotations and passed between Android components as a Parcelable. writeToParcel and CREATOR
 * must agree on one layout: the meal type string, then a 0/1 flag for whether the list exists,
 * then the count and each food. toFoodEatenQuestions turns the suggestions into question models
 * and fills defaults for missing fields.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.google.gson.annotations.SerializedName

data class MealSuggestion(
    @SerializedName("meal_type") val mealType: String? = null,
    @SerializedName("suggested_foods") val foodSuggestions: List<FoodEatenData>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<MealSuggestion> {
                override fun createFromParcel(parcel: Parcel) =
                    MealSuggestion(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null
                        else {
                            // Items follow the size directly, without per-item markers
                            val size = parcel.readInt()
                            ArrayList<FoodEatenData>(size).apply {
                                repeat(size) { add(parcelableCreator<FoodEatenData>().createFromParcel(parcel)) }
                            }
                        }
                    )

                override fun newArray(size: Int): Array<MealSuggestion?> = arrayOfNulls(size)
            }
    }

    /**
     * Returns an empty list when there are no suggestions. Each missing food field gets a
     * fallback, so a food with only a name gives quantity 1.0, calories 0.0 and -1 for every id.
     */
    fun toFoodEatenQuestions(): List<FoodEatenQuestionsModel> =
        foodSuggestions?.map {
            FoodEatenQuestionsModel(
                it.quantity ?: 1.0,
                it.foodName.orEmpty(),
                mealType.orEmpty(),
                it.foodId ?: -1,
                it.foodImageUrl.orEmpty(),
                it.measureName.orEmpty(),
                it.calories ?: 0.0,
                it.foodNameId ?: -1,
                it.measureWeight ?: 0.0,
                it.measureWeightId ?: -1
            )
        } ?: emptyList()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(mealType)
        if (foodSuggestions == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(foodSuggestions.size)
            foodSuggestions.forEach { it.writeToParcel(dest, flags) }
        }
    }
}
