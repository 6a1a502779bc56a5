/*
 * The top-level response that Gson maps into two lists, additional info and untracked-state info,
 * and four nullable sections: insights, tracker ribbon, lock state and selling setup.
 */
package lanletor.items

import com.google.gson.annotations.SerializedName

/**
 * Only the two lists are typed non-null; any of the other four sections can be null.
 */
data class MoreAndInsightsResponse(
    @SerializedName("additional_info") val additionalInfo: List<AdditionalInfo>,
    @SerializedName("insights_data") val insightsData: InsightsData?,
    @SerializedName("meal_not_tracked_info") val untrackedStateInfo : List<UntrackedStateInfo>,
    @SerializedName("tracker_ribbon_config") val trackerRibbonConfig : TrackerRibbonConfig?,
    @SerializedName("lock_state_info") val lockStateInfo: LanleTorLockStateInfo?,
    @SerializedName("if_selling_setup_card") val ifSellingConfig : IFSellingConfig?
)
