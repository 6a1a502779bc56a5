/*
 * Gson maps one food entry's snake_case JSON keys onto these properties, including its list of
 * AlternativeFood.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

/**
 * calories, macroInfo and alternativeSectionTitle are nullable for absent keys, but Gson may still
 * leave the non-null fields null when their keys are missing.
 */
data class Food(
    @SerializedName("alternatives")
    val alternatives: List<AlternativeFood>,
    @SerializedName("calories")
    val calories: Int?,
    @SerializedName("macro_info")
    val macroInfo: String?,
    @SerializedName("macro_info_color")
    val macroInfoColor: String,
    @SerializedName("measure")
    val measure: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("qty")
    val qty: String,
    @SerializedName("summary")
    val summary: String,
    @SerializedName("food_id")
    val foodId: Long,
    @SerializedName("id")
    val id: Long,
    @SerializedName("alternatives_section_title")
    val alternativeSectionTitle: String?
)
