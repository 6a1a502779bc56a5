/*
 * Gson decodes banner fields for an unlocked insight; every property is nullable, so any key may
 * be missing or null.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

/**
 * Its JSON keys match the same-named keys in UnlockCardParameters.
 */
data class UnlockedInsightBannerInfoParameters(
    @SerializedName("background_colour")
    val bgColor: String?,
    @SerializedName("free_trial_text")
    val freeTrialText: String?,
    @SerializedName("header_text")
    val headerText: String?,
    @SerializedName("remaining_count")
    val remainingCount: Int?,
    @SerializedName("total_available_count")
    val totalAvailableCount: Int?
)
