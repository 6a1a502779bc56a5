package com.obvivio.basic.norrelia.data.model

import app.diet.plan.MealDetailResponse
import com.google.gson.annotations.SerializedName

/**
 * One page of meal options; meals may be null when the server sends none.
 */
data class MealListResponse(
    @SerializedName("meals")
    val meals: List<MealDetailResponse>? = null,
    @SerializedName("page")
    val page: Int = 0,
    @SerializedName("total_pages")
    val totalPages: Int = 0
)
