package lanletor.items

import com.google.gson.annotations.SerializedName as c

/**
 * The four single sections may be null, but the two lists must always be present.
 */
data class MoreAndInsightsResponse(
    @c("additional_info") val additionalInfo: List<AdditionalInfo>,
    @c("insights_data") val insightsData: InsightsData?,
    @c("meal_not_tracked_info") val untrackedStateInfo : List<UntrackedStateInfo>,
    @c("tracker_ribbon_config") val trackerRibbonConfig : TrackerRibbonConfig?,
    @c("lock_state_info") val lockStateInfo: LanleTorLockStateInfo?,
    @c("if_selling_setup_card") val ifSellingConfig : IFSellingConfig?
)
