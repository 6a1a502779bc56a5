/*
 * Holds one food's detail payload parsed by Gson; reading a lateinit field whose key was absent
 * throws.
 */
package food.model

import com.google.gson.annotations.SerializedName

class FoodDetailResponse {
    @SerializedName("food")
    lateinit var food: FoodItem2

    @SerializedName("food_measures")
    lateinit var foodMeasures: List<FoodMeasure2>

    @SerializedName("micro_nutrients_lock_info")
    lateinit var microNutrientsLockInfo: MicroNutrientsLockInfo
}
