package app.plan.network

import com.google.gson.annotations.SerializedName

/**
 * Body of a meal feedback or override: the order of the reason the user picked (the feedback
 * reasons of the diet plan config, CancellationInfo.order).
 */
class ReasonBody(
    @SerializedName("reason") val reason: Int,
)
