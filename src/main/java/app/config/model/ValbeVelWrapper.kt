/*
 * Top-level wrapper reading a PlanRecommendationConfig from the "plan_recommendation" key.
 */
package app.config.model

import com.google.gson.annotations.SerializedName

class ValbeVelWrapper(
    @SerializedName("plan_recommendation")
    val valbeVelConfig: PlanRecommendationConfig? = null
)
