/*
 * Holds one food log entry as Gson reads and writes it, with each snake_case JSON key bound by
 * @SerializedName, so renaming a Kotlin property keeps the wire format but editing a key string
 * changes it.
 */
package app.cgm.tracking

import com.google.gson.annotations.SerializedName

/**
 * mealSubType is the only nullable field, and data class equality compares every field, including
 * serverId and isDeleted.
 */
data class FoodLog(
    @SerializedName("server_id")
    val serverId: Long,
    @SerializedName("food_id")
    val foodId: Long,
    @SerializedName("quantity")
    val quantity: Double,
    @SerializedName("meal_type")
    val mealType: String,
    @SerializedName("meal_subtype")
    val mealSubType: String?,
    @SerializedName("entry_time")
    val entryTime: String,
    @SerializedName("measure_weight")
    val measureWeight: Double,
    @SerializedName("food_measure_to_weight_map_id")
    val foodMeasureWeightMapId: Long,
    @SerializedName("food_name")
    val foodName: String,
    @SerializedName("source")
    val source: String,
    @SerializedName("log_source")
    val logSource: String,
    @SerializedName("calorie_value")
    val calorieValue: Double,
    @SerializedName("device_log_time")
    val deviceLogTime: Long,
    @SerializedName("isdeleted")
    val isDeleted: Boolean,
    @SerializedName("consumed_at")
    val consumedAt: Long
)
