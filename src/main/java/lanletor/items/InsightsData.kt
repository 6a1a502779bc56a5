package lanletor.items

import com.google.gson.annotations.SerializedName as c

/**
 * Wraps the list of insight entries along with lock-state texts shared by the whole insights
 * section.
 */
data class InsightsData(
    @c("insights")
    val insights : List<InsightDataItem> ,
    @c("insights_details_cta_text")
    val insightsDetailsCtaText : String,
    @c("lock_state_cta")
    val lockStateCta : String,
    @c("lock_state_subtext")
    val lockStateSubtext : String,
    @c("lock_state_title")
    val lockStateTitle : String
)
