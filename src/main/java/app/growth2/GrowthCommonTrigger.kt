/*
 * Gson-mapped trigger rule: an enabled flag, a cooldown in minutes, a maximum trigger count per
 * reset window in hours, and per-event counts in GrowthTriggers.
 */
package app.growth2

import com.google.gson.annotations.SerializedName

/**
 * With defaults on all parameters the class gets a no-arg constructor, so missing keys stay null.
 */
data class GrowthCommonTrigger(
    @SerializedName("is_enabled")
    val isEnabled: Boolean? = null,
    @SerializedName("trigger_cool_down_period_in_min")
    val triggerCoolDownPeriodInMin: Int? = null,
    @SerializedName("max_trigger_count_for_duration")
    val maxTriggerCountForDuration: Int? = null,
    @SerializedName("trigger_reset_duration_in_hours")
    val triggerResetDurationInHours: Int? = null,
    @SerializedName("triggers")
    val triggers: GrowthTriggers? = null
)
