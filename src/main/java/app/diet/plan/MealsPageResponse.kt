package app.diet.plan

import com.obvivio.basic.diy.data.model.LegendMealInfo
import com.google.gson.annotations.SerializedName as c

/**
 * meals may be null; page and totalPages come straight from the response.
 */
class MealsPageResponse(
    @c("meals") val meals: List<MealItem>?,
    @c("page") val page: Int,
    @c("total_pages") val totalPages: Int,
    @c("legend_meals_info") val legendMealsInfo: LegendMealInfo?
)
