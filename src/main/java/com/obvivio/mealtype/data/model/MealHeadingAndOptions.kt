/*
 * Gson model for a titled option group with optional subtext and its MealTypeOption entries.
 */
package com.obvivio.mealtype.data.model

import com.google.gson.annotations.SerializedName

data class MealHeadingAndOptions(
    @SerializedName("title")
    val title: String,
    @SerializedName("subtext")
    val subtitle: String?,
    @SerializedName("options")
    val options: List<MealTypeOption>
)
