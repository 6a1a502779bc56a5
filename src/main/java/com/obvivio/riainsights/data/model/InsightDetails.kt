package com.obvivio.riainsights.data.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * One insight page of the v2 insight screen: its cards keyed by insight key, in the order the
 * server sent them, and the lock state with the texts and action shown on locked cards.
 */
class InsightDetails(
    @SerializedName("insights")
    val cards: Map<String, InsightValue> = emptyMap(),
    @SerializedName("is_locked")
    val isLocked: Boolean = false,
    @SerializedName("lock_title")
    val lockTitle: String? = null,
    @SerializedName("lock_message")
    val lockMessage: String? = null,
    @SerializedName("lock_cta_text")
    val lockCtaText: String? = null,
    @SerializedName("lock_cta_action")
    val lockCtaAction: String? = null
) {

    class InsightValue(
        @SerializedName("insight")
        val insight: Insight
    )

    /** A card: its type picks the helper that draws it, its parameters hold what it shows. */
    class Insight(
        @SerializedName("card_type")
        val cardType: CardType,
        @SerializedName("parameters")
        val parameters: JsonObject? = null
    )

    class CardType(
        @SerializedName("type_id")
        val typeId: Int = 0
    )
}
