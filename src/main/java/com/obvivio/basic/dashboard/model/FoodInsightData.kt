/*
 * Holds a food insight card's icon, text and cta strings, filled from JSON or by
 * FoodInsightsResponse.
 */
package com.obvivio.basic.dashboard.model

import com.google.gson.annotations.SerializedName

class FoodInsightData {

    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("cta")
    var cta: String? = null
}
