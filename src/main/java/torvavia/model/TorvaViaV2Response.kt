package torvavia.model

import com.google.gson.JsonObject as m_2
import com.google.gson.annotations.SerializedName as c

data class TorvaViaV2Response(
    @c("data")
    val data: Data?
) {
    data class Data(
        @c("bottom_card_config")
        val bottomCardConfig: BottomCardConfig?,

        @c("cards")
        val cards: List<Card>?
    )

    /**
     * ctaText is non-null but ctaDeeplink is nullable, so the text can appear with no link.
     */
    data class BottomCardConfig(
        @c("cta_deeplink")
        val ctaDeeplink: String?,

        @c("cta_text")
        val ctaText: String
    )

    /**
     * cardConfig is kept as an m_2 value, and no typed card class is chosen in this file.
     */
    data class Card(
        @c("card_config")
        val cardConfig: m_2?,

        @c("card_type")
        val cardType: String?
    )

    data class MealScoreData(
        @c("bg_color")
        val bgColor: String?,

        @c("color")
        val color: List<String>?,

        @c("message")
        val message: String?,

        @c("score")
        val score: Int?
    )

    data class NutritionCard(
        @c("nutrition_info")
        val nutritionInfo: NutritionInfo?
    )

    /**
     * All five nutrients are non-null Doubles, unlike the nullable fields elsewhere in this
     * response.
     */
    data class NutritionInfo(
        @c("calories")
        val calories: Double,
        @c("carbohydrates")
        val carbohydrates: Double,
        @c("fats")
        val fats: Double,
        @c("fibre")
        val fibre: Double,
        @c("protein")
        val protein: Double
    )

    data class RiaData(
        @c("food_score_infos")
        val foodScoreInfos: List<FoodScoreInfo>?,

        @c("icon_url")
        val iconUrl: String?,

        @c("message")
        val message: String?,

        @c("title")
        val title: String?
    ) {
        /**
         * The color field here is a single String, while MealScoreData.color is a List<String>.
         */
        data class FoodScoreInfo(
            @c("bg_color")
            val bgColor: String?,

            @c("color")
            val color: String?,

            @c("food_name")
            val foodName: String?,

            @c("message")
            val message: String?,

            @c("score")
            val score: Int?
        )
    }

    data class Hook(
        @c("deeplink")
        val deeplink: String?,

        @c("icon_url")
        val iconUrl: String?,

        @c("sub_title")
        val subTitle: String?,

        @c("title")
        val title: String?
    )

    /**
     * This empty companion lets code declare extensions on TorvaViaV2Response.Companion.
     */
    companion object
}
