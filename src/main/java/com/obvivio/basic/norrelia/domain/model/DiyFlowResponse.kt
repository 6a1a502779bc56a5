package com.obvivio.basic.norrelia.domain.model

import com.google.gson.annotations.SerializedName as c

/**
 * The DIY flow config; the meal type the server suggests is kept in the profile extras.
 */
data class DiyFlowResponse(
    @c("meal_type_suggestion")
    val mealTypeSuggestion: String? = null
)
