/*
 * Gson model of a suggested alternative food, mapping JSON keys such as qty and macro_info to
 * fields. The image and calories may be null, and the id key maps to foodId.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

data class AlternativeFood(
    @SerializedName("food_image")
    val foodImage: String?,
    @SerializedName("macro_info")
    val macroInfo: String,
    @SerializedName("macro_info_color")
    val macroInfoColor: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("qty")
    val qty: String,
    @SerializedName("calories")
    val calories: String?,
    @SerializedName("id")
    val foodId: Long
)
