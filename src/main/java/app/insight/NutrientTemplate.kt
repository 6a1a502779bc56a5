/*
 * Gson model for one nutrient's template: its name, measure, optional minimum and maximum range,
 * and display config. Every field is nullable with a private setter, so values arrive only through
 * deserialization and JSON keys that are missing stay null.
 */
package app.insight

import com.google.gson.annotations.SerializedName

class NutrientTemplate {

    @SerializedName("max_range")
    var maxRange: Double? = null
        private set

    @SerializedName("min_range")
    var minRange: Double? = null
        private set

    @SerializedName("nutrient")
    var nutrient: String? = null
        private set

    @SerializedName("nutrient_config")
    var nutrientConfig: NutrientConfig? = null
        private set

    @SerializedName("nutrient_measure")
    var nutrientMeasure: String? = null
        private set
}
