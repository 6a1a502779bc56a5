/*
 * One micronutrient row: the consumed amount against its budget with a unit, plus a precomputed
 * integer percentage, a fill colour and an integer status code.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

data class MicroNutrientsInfo(
    @SerializedName("budget")
    val budget: Double,
    @SerializedName("consumed")
    val consumed: Double,
    @SerializedName("micro_nutrient_name")
    val renteTorName: String,
    @SerializedName("perc_consumed")
    val percentageConsumed: Int,
    @SerializedName("fill_colour")
    val fillColor: String,
    @SerializedName("status")
    val status: Int,
    @SerializedName("unit")
    val unit: String,
)
