package food.model

import com.google.gson.annotations.SerializedName as c

/**
 * The three fields are lateinit, so reading one the payload did not set throws.
 */
class FoodDetailResponse {
    @c("food")
    lateinit var food: FoodItem2

    @c("food_measures")
    lateinit var foodMeasures: List<FoodMeasure2>

    @c("micro_nutrients_lock_info")
    lateinit var microNutrientsLockInfo: MicroNutrientsLockInfo
}
