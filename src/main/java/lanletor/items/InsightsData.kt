/*
 * Groups the insight entries with shared texts for the details call-to-action and the locked
 * state, each read by Gson from the snake_case key named above it.
 */
package lanletor.items

import com.google.gson.annotations.SerializedName

data class InsightsData(
    @SerializedName("insights")
    val insights : List<InsightDataItem> ,
    @SerializedName("insights_details_cta_text")
    val insightsDetailsCtaText : String,
    @SerializedName("lock_state_cta")
    val lockStateCta : String,
    @SerializedName("lock_state_subtext")
    val lockStateSubtext : String,
    @SerializedName("lock_state_title")
    val lockStateTitle : String
)
