/*
 * Per-event trigger counts read from GrowthCommonTrigger's "triggers" object, covering water,
 * food, weight progress and app boot; each stays null when its key is absent.
 */
package com.obvivio.basic.growth_triggers.data

import com.google.gson.annotations.SerializedName

data class Triggers (

    @SerializedName("water_trigger_count") var waterTriggerCount: Int? = null,
    @SerializedName("food_trigger_count") var foodTriggerCount: Int? = null,
    @SerializedName("weight_progress_trigger_count") var weightProgressTriggerCount: Int? = null,
    @SerializedName("app_boot_trigger_count") var appBootTriggerCount: Int? = null

)
