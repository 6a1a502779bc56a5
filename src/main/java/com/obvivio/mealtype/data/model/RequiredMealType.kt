/*
 * Maps a count, a list of meal type ints and an optional error message from JSON.
 */
package com.obvivio.mealtype.data.model

import com.google.gson.annotations.SerializedName

data class RequiredMealType(
    @SerializedName("count")
    val count: Int,
    @SerializedName("meal_type_ints")
    val mealTypeIntIds: List<Int>,
    @SerializedName("error_message")
    val errorMessage: String?
)
