package com.obvivio.basic.norrelia.data.model

import app.diet.plan.LikedFood
import com.google.gson.annotations.SerializedName as c

/**
 * The foods of one meal type with the header shown above them.
 */
data class MealTypeResponse(
    @c("header")
    val header: HeaderInfo? = null,
    @c("items")
    val items: List<LikedFood> = emptyList()
)
