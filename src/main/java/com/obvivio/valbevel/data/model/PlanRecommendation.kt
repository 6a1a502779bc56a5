/*
 * Wrapper whose plan_recommendation key holds a ValbeVelConfigs object.
 */
package com.obvivio.valbevel.data.model

import com.google.gson.annotations.SerializedName

class PlanRecommendation(
    @SerializedName("plan_recommendation") val planRecommendation: ValbeVelConfigs? = null
)
