package com.obvivio.basic.norrelia.data.model

import com.google.gson.annotations.SerializedName as c

/**
 * One page of the DIY food catalog or of a food category: its foods, the header to show over them
 * and the paging counters. Gson fills it; absent lists come back empty.
 */
data class FoodListResponse(
    @c("foods")
    val foods: List<Food> = emptyList(),
    @c("header_info")
    val headerInfo: HeaderInfo? = null,
    @c("category_id")
    val categoryId: Long = 0L,
    @c("category_name")
    val categoryName: String = "",
    @c("page_number")
    val pageNumber: Int = 0,
    @c("page_size")
    val pageSize: Int = 0,
    @c("total_count")
    val totalCount: Int = 0
) {
    /** A food of the page; the amount is the server's display text and may be absent. */
    data class Food(
        @c("id")
        val id: Long = 0L,
        @c("name")
        val name: String = "",
        @c("amount")
        val amount: String? = null
    )
}
