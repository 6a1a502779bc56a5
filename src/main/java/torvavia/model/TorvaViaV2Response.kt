/*
 * Gson models for a second response shape: data holds a bottom call-to-action config and a card
 * list, and each card pairs a type string with its config as a JsonObject. MealScoreData,
 * NutritionCard, NutritionInfo, RiaData and Hook are not referenced by Data or Card, so they are
 * filled only when code parses a card config into one of them.
 */
package torvavia.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class TorvaViaV2Response(
    @SerializedName("data")
    val data: Data?
) {
    /**
     * Both fields are nullable, so a response without cards leaves cards null rather than empty.
     */
    data class Data(
        @SerializedName("bottom_card_config")
        val bottomCardConfig: BottomCardConfig?,

        @SerializedName("cards")
        val cards: List<Card>?
    )

    data class BottomCardConfig(
        @SerializedName("cta_deeplink")
        val ctaDeeplink: String?,

        @SerializedName("cta_text")
        val ctaText: String
    )

    /**
     * cardConfig is kept as a JsonObject value, and no typed card class is chosen in this file.
     */
    data class Card(
        @SerializedName("card_config")
        val cardConfig: JsonObject?,

        @SerializedName("card_type")
        val cardType: String?
    )

    /**
     * Here color is a list of strings, unlike the single color string in FoodScoreInfo.
     */
    data class MealScoreData(
        @SerializedName("bg_color")
        val bgColor: String?,

        @SerializedName("color")
        val color: List<String>?,

        @SerializedName("message")
        val message: String?,

        @SerializedName("score")
        val score: Int?
    )

    /**
     * The nutrient values sit one level down, under the nutrition_info key.
     */
    data class NutritionCard(
        @SerializedName("nutrition_info")
        val nutritionInfo: NutritionInfo?
    )

    /**
     * These Doubles are non-null primitives, so a key absent from the JSON is left at 0.0 when
     * Gson fills them.
     */
    data class NutritionInfo(
        @SerializedName("calories")
        val calories: Double,
        @SerializedName("carbohydrates")
        val carbohydrates: Double,
        @SerializedName("fats")
        val fats: Double,
        @SerializedName("fibre")
        val fibre: Double,
        @SerializedName("protein")
        val protein: Double
    )

    data class RiaData(
        @SerializedName("food_score_infos")
        val foodScoreInfos: List<FoodScoreInfo>?,

        @SerializedName("icon_url")
        val iconUrl: String?,

        @SerializedName("message")
        val message: String?,

        @SerializedName("title")
        val title: String?
    ) {
        data class FoodScoreInfo(
            @SerializedName("bg_color")
            val bgColor: String?,

            @SerializedName("color")
            val color: String?,

            @SerializedName("food_name")
            val foodName: String?,

            @SerializedName("message")
            val message: String?,

            @SerializedName("score")
            val score: Int?
        )
    }

    /**
     * A title, subtitle and icon, together with the deeplink the hook points to.
     */
    data class Hook(
        @SerializedName("deeplink")
        val deeplink: String?,

        @SerializedName("icon_url")
        val iconUrl: String?,

        @SerializedName("sub_title")
        val subTitle: String?,

        @SerializedName("title")
        val title: String?
    )

    /**
     * This empty companion lets code declare extensions on TorvaViaV2Response.Companion.
     */
    companion object
}
