package com.obvivio.basic.norrelia.data.model

import app.diet.plan.MealDetailResponse
import com.google.gson.annotations.SerializedName as c

/**
 * One page of meal options; meals may be null when the server sends none.
 */
data class MealListResponse(
    @c("meals")
    val meals: List<MealDetailResponse>? = null,
    @c("page")
    val page: Int = 0,
    @c("total_pages")
    val totalPages: Int = 0
)
