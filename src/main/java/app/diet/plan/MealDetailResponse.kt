/*
 * Gson response for one meal's detail, holding meal info, reason lines and legend info, each
 * possibly null.
 */
package app.diet.plan

import com.obvivio.basic.diy.data.model.LegendMealInfo
import app.diy.model.MealItem as MealInfo
import com.google.gson.annotations.SerializedName

class MealDetailResponse(
    @SerializedName("meal_info") val mealInfo: MealInfo?,
    @SerializedName("why_meal") val whyMeal: List<WhyMealReason>?,
    @SerializedName("legend_meal_info") val legendMealInfo: LegendMealInfo?,
)
