/*
 * Pairs a category name with its id, both declared as non-null strings.
 */
package app.food.api

import com.google.gson.annotations.SerializedName

data class SnapCategoryInfo(
    @SerializedName("category_name")
    val categoryName: String,

    @SerializedName("category_id")
    val categoryId: String
)
