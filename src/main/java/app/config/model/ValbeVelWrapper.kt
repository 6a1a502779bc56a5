package app.config.model

import gson.SerializedName

class ValbeVelWrapper(
    @SerializedName("plan_recommendation")
    val valbeVelConfig: PlanRecommendationConfig? = null
)
