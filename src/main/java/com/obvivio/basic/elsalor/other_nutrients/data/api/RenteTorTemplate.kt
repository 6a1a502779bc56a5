package com.obvivio.basic.elsalor.other_nutrients.data.api

import com.google.gson.annotations.SerializedName

/**
 * One entry from the server's rentetor template list. Every field stays null when the JSON
 * omits it, so readers must handle null.
 */
class RenteTorTemplate {
    @SerializedName("nutrient")
    val nutrient: String? = null

    @SerializedName("min_range")
    val minRange: Double? = null

    @SerializedName("max_range")
    val maxRange: Double? = null

    @SerializedName("nutrient_measure")
    val nutrientMeasure: String? = null

    @SerializedName("nutrient_config")
    val nutrientConfig: NutrientConfig? = null
}
