/*
 * Describes one insight card as Gson reads it from JSON, with each field bound to the key named in
 * its annotation.
 */
package app.cards

import app.insights.card.InsightV3LockConfig
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

data class InsightCard(
    @SerializedName("card_type")
    val cardType: String?,

    @SerializedName("insight_card_locked_state_cta")
    val lockConfig: InsightV3LockConfig,

    @SerializedName("parameters")
    val parameters: JsonObject,

    @SerializedName("view_type")
    val viewType: Int
)
