package food.model

import food.common.Answer
import com.google.gson.annotations.SerializedName as c
import java.util.Locale

/**
 * One serving option for a food. The nutrient fields are for a single measure of measureWeight, in
 * the unit named by metricUnit.
 */
class FoodMeasure2(
    @c("food_id") var foodId: Long,
    @c("measure_id") var measureId: Long,
    @c("measure_name") var measureName: String,
    @c("common_measure_name") var commonMeasureName: String?,
    @c("measure_weight") var measureWeight: Float,
    @c("metric_unit") var metricUnit: String?,
    @c("measure_rank") var measureRank: Int?,
    @c("measure_volume") var measureVolume: Float? = Float.NEGATIVE_INFINITY,
    @c("calorie") var calories: Float,
    @c("proteins") var proteins: Float,
    @c("carbs") var carbs: Float,
    @c("fats") var fats: Float,
    @c("fibre") var fibre: Float,
    @c("food_type") var foodType: Int?,
    @c("rentetor_details") var microNutrientsDetails: MicroNutrientsDetails?,
    @c("default_quantity") var defaultQuantity: Float? = null
) : Answer {
    // Prefers the common measure name, falling back to the measure name when it is missing or blank
    override val displayName: String
        get() = commonMeasureName?.lowercase(Locale.ENGLISH)?.ifBlank { null } ?: measureName.lowercase(Locale.ENGLISH)
}
