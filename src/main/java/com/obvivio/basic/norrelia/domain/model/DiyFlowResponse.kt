package com.obvivio.basic.norrelia.domain.model

import com.google.gson.annotations.SerializedName

/**
 * The DIY flow config; the meal type the server suggests is kept in the profile extras.
 */
data class DiyFlowResponse(
    @SerializedName("meal_type_suggestion")
    val mealTypeSuggestion: String? = null
)
