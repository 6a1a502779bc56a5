package com.obvivio.mealtype.data.model

import com.google.gson.annotations.SerializedName as c

/**
 * Meal types the user must select, with an optional message to show otherwise.
 */
data class RequiredMealType(
    @c("count")
    val count: Int,
    @c("meal_type_ints")
    val mealTypeIntIds: List<Int>,
    @c("error_message")
    val errorMessage: String?
)
