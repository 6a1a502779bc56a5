package com.obvivio.basic.norrelia.data.model

import app.diet.plan.LikedFood
import com.google.gson.annotations.SerializedName

/**
 * The foods of one meal type with the header shown above them.
 */
data class MealTypeResponse(
    @SerializedName("header")
    val header: HeaderInfo? = null,
    @SerializedName("items")
    val items: List<LikedFood> = emptyList()
)
