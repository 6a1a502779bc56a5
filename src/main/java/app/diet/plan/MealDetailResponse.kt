package app.diet.plan

import com.obvivio.basic.diy.data.model.LegendMealInfo
import app.diy.model.MealItem as MealInfo
import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable, so a response may carry none of them.
 */
class MealDetailResponse(
    @c("meal_info") val mealInfo: MealInfo?,
    @c("why_meal") val whyMeal: List<WhyMealReason>?,
    @c("legend_meal_info") val legendMealInfo: LegendMealInfo?,
)
