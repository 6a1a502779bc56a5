package com.obvivio.basic.norrelia.data.model

import com.google.gson.annotations.SerializedName

/**
 * One page of the DIY food catalog or of a food category: its foods, the header to show over them
 * and the paging counters. Gson fills it; absent lists come back empty.
 */
data class FoodListResponse(
    @SerializedName("foods")
    val foods: List<Food> = emptyList(),
    @SerializedName("header_info")
    val headerInfo: HeaderInfo? = null,
    @SerializedName("category_id")
    val categoryId: Long = 0L,
    @SerializedName("category_name")
    val categoryName: String = "",
    @SerializedName("page_number")
    val pageNumber: Int = 0,
    @SerializedName("page_size")
    val pageSize: Int = 0,
    @SerializedName("total_count")
    val totalCount: Int = 0
) {
    /** A food of the page; the amount is the server's display text and may be absent. */
    data class Food(
        @SerializedName("id")
        val id: Long = 0L,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("amount")
        val amount: String? = null
    )
}
