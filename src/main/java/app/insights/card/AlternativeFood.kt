package app.insights.card

import com.google.gson.annotations.SerializedName as c

/**
 * Image and calories may be absent, and the other strings are declared non-null.
 */
data class AlternativeFood(
    @c("food_image")
    val foodImage: String?,
    @c("macro_info")
    val macroInfo: String,
    @c("macro_info_color")
    val macroInfoColor: String,
    @c("name")
    val name: String,
    @c("qty")
    val qty: String,
    @c("calories")
    val calories: String?,
    @c("id")
    val foodId: Long
)
