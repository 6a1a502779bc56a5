/*
 * Parses a cards JSON object and turns its food card's ui info into a FoodInsightData.
 */
package com.obvivio.basic.dashboard.model

import com.google.gson.annotations.SerializedName

class FoodInsightsResponse constructor(
    @SerializedName("cards") private val cards: Cards? = null,
) {

    fun toInsightData(): FoodInsightData? {
        val card = cards?.foodCard
        val uiInfo = card?.uiInfo
        val text = uiInfo?.text

        // Null or blank text gives null, so text made only of spaces yields no insight even when
        // an icon is present.
        return if (text.isNullOrBlank()) {
            null
        } else {
            FoodInsightData().apply {
                this.text = text
                icon = uiInfo?.icon
                cta = uiInfo?.cta
            }
        }
    }
}
