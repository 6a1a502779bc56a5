/*
 * Gson response for one page of meals, with page number, total page count and optional legend
 * info; the meals list may be null.
 */
package app.diet.plan

import com.obvivio.basic.diy.data.model.LegendMealInfo
import com.google.gson.annotations.SerializedName

class MealsPageResponse(
    @SerializedName("meals") val meals: List<MealItem>?,
    @SerializedName("page") val page: Int,
    @SerializedName("total_pages") val totalPages: Int,
    @SerializedName("legend_meals_info") val legendMealsInfo: LegendMealInfo?
)
