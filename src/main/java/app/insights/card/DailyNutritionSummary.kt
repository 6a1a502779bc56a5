/*
 * Holds one day's nutrition summary card as decoded by Gson. Calories and each of carb, protein,
 * fat and fibre carry an amount, a budget and a colour string, alongside header, summary and
 * call-to-action text. Gson matches each JSON key in @SerializedName to its property, so a
 * property can be renamed freely but changing a key breaks decoding.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

/**
 * Only feedbackKey, insightsInfo, ctaText, ctaUrl and cardType are typed nullable. Gson sets
 * fields reflectively, so a missing key can still leave a non-null String null, or a Double at
 * 0.0.
 */
class DailyNutritionSummary(

    @SerializedName("calorie_consumed")
    val calorieConsumed: Double,

    @SerializedName("calorie_budget")
    val calorieBudget: Double,

    @SerializedName("calorie_colour")
    val calorieColour: String,

    @SerializedName("summary")
    val summary: String,

    @SerializedName("carb")
    val carb: Double,

    @SerializedName("carb_budget")
    val carbBudget: Double,

    @SerializedName("carbs_colour")
    val carbsColour: String,

    @SerializedName("protein")
    val protein: Double,

    @SerializedName("protein_budget")
    val proteinBudget: Double,

    @SerializedName("protein_colour")
    val proteinColour: String,

    @SerializedName("fat")
    val fat: Double,

    @SerializedName("fat_budget")
    val fatBudget: Double,

    @SerializedName("fats_colour")
    val fatsColour: String,

    @SerializedName("fibre")
    val fibre: Double,

    @SerializedName("fibre_budget")
    val fibreBudget: Double,

    @SerializedName("fibre_colour")
    val fibreColour: String,

    @SerializedName("header_text")
    val headerText: String,

    @SerializedName("header_background")
    val headerBackground: String,

    @SerializedName("feedback_key")
    val feedbackKey: String?,

    @SerializedName("insights_info")
    val insightsInfo: InsightsInfo?,

    @SerializedName("cta_text")
    val ctaText: String?,

    @SerializedName("cta_url")
    val ctaUrl: String?,

    @SerializedName("sub_header_text")
    val subHeaderText: String,

    @SerializedName("card_type")
    val cardType: String?
)
