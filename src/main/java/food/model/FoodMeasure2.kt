/*
 * Describes one serving measure of a food, with its weight, optional volume and unit, nutrient
 * totals, a food type and optional micronutrient details. It is parsed from JSON and exposed as an
 * Answer through a lowercase display name.
 */
package food.model

import food.common.Answer
import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * The defaults for measureVolume and defaultQuantity apply only when the constructor is called
 * without those arguments. In displayName, Locale.ENGLISH keeps lowercasing the same on every
 * device locale. For example, a commonMeasureName of "  " and a measureName of "Cup" give "cup".
 */
class FoodMeasure2(
    @SerializedName("food_id") var foodId: Long,
    @SerializedName("measure_id") var measureId: Long,
    @SerializedName("measure_name") var measureName: String,
    @SerializedName("common_measure_name") var commonMeasureName: String?,
    @SerializedName("measure_weight") var measureWeight: Float,
    @SerializedName("metric_unit") var metricUnit: String?,
    @SerializedName("measure_rank") var measureRank: Int?,
    @SerializedName("measure_volume") var measureVolume: Float? = Float.NEGATIVE_INFINITY,
    @SerializedName("calorie") var calories: Float,
    @SerializedName("proteins") var proteins: Float,
    @SerializedName("carbs") var carbs: Float,
    @SerializedName("fats") var fats: Float,
    @SerializedName("fibre") var fibre: Float,
    @SerializedName("food_type") var foodType: Int?,
    @SerializedName("rentetor_details") var microNutrientsDetails: MicroNutrientsDetails?,
    @SerializedName("default_quantity") var defaultQuantity: Float? = null
) : Answer {
    // Prefers the common measure name, falling back to the measure name when it is missing or blank
    override val displayName: String
        get() = commonMeasureName?.lowercase(Locale.ENGLISH)?.ifBlank { null } ?: measureName.lowercase(Locale.ENGLISH)
}
