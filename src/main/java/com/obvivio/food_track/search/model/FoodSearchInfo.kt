package com.obvivio.food_track.search.model

import com.google.gson.annotations.SerializedName

/**
 * Whether the food's micronutrients are locked for this user, and the text and button of the
 * locked panel; recipeId names the recipe the panel is about.
 */
data class FoodSearchInfo(
    @SerializedName("is_locked") val isLocked: Boolean = false,
    @SerializedName("recipe_id") val recipeId: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("button_text") val buttonText: String? = null,
)
