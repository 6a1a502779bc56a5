/*
 * Gson-mapped page of liked meals, holding the meal list, current page, total page count and
 * legend info; the setters are private, so only deserialization or this class fills the values.
 */
package com.obvivio.basic.norrelia.data.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.diy.data.model.LegendMealInfo

class LikedMealResponse {
    @SerializedName("meals")
    var meals: List<DiyMeal>? = null
        private set

    @SerializedName("page")
    var page: Int = 0
        private set

    @SerializedName("total_pages")
    var totalPages: Int = 0
        private set

    @SerializedName("legend_meals_info")
    var legendMealsInfo: LegendMealInfo? = null
        private set
}
