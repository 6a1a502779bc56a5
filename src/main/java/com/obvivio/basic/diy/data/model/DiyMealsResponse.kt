package com.obvivio.basic.diy.data.model

import com.google.gson.annotations.SerializedName

/**
 * The DIY meals of the user; meals is null when the cached meals are still fresh and no fetch was
 * made.
 */
class DiyMealsResponse(
    @SerializedName("meals")
    val meals: List<NorreLiaMeals.Meal>?
)
