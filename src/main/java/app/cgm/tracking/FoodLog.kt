package app.cgm.tracking

/**
 * Gson maps each field by the snake_case key in its annotation; the Kotlin property names are not
 * used on the wire.
 */
data class FoodLog(
    @ed.c("server_id")
    val serverId: Long,
    @ed.c("food_id")
    val foodId: Long,
    @ed.c("quantity")
    val quantity: Double,
    @ed.c("meal_type")
    val mealType: String,
    @ed.c("meal_subtype")
    val mealSubType: String?,
    @ed.c("entry_time")
    val entryTime: String,
    @ed.c("measure_weight")
    val measureWeight: Double,
    @ed.c("food_measure_to_weight_map_id")
    val foodMeasureWeightMapId: Long,
    @ed.c("food_name")
    val foodName: String,
    @ed.c("source")
    val source: String,
    @ed.c("log_source")
    val logSource: String,
    @ed.c("calorie_value")
    val calorieValue: Double,
    @ed.c("device_log_time")
    val deviceLogTime: Long,
    @ed.c("isdeleted")
    val isDeleted: Boolean,
    @ed.c("consumed_at")
    val consumedAt: Long
)
