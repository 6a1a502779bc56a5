/*
 * Gson-mapped per-event trigger counts for water, food, weight progress and app boot; each count
 * stays null when its key is absent.
 */
package app.growth2

import com.google.gson.annotations.SerializedName

data class GrowthTriggers(
    @SerializedName("water_trigger_count")
    val waterTriggerCount: Int? = null,
    @SerializedName("food_trigger_count")
    val foodTriggerCount: Int? = null,
    @SerializedName("weight_progress_trigger_count")
    val weightProgressTriggerCount: Int? = null,
    @SerializedName("app_boot_trigger_count")
    val appBootTriggerCount: Int? = null
)
