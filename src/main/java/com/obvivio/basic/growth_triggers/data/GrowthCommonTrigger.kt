/*
 * Gson config for growth triggers: enable flag, cooldown, maximum trigger count within a reset
 * window, and per-event counts nested as Triggers.
 */
package com.obvivio.basic.growth_triggers.data

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing JSON key leaves it null.
 */
data class GrowthCommonTrigger(
    @SerializedName("is_enabled") var isEnabled: Boolean? = null,
    @SerializedName("trigger_cool_down_period_in_min") var triggerCoolDownPeriodInMin: Int? = null,
    @SerializedName("max_trigger_count_for_duration") var maxTriggerCountForDuration: Int? = null,
    @SerializedName("trigger_reset_duration_in_hours") var triggerResetDurationInHours: Int? = null,
    @SerializedName("triggers") var triggers: Triggers? = null
)
