/*
 * Holds the insights page response as Gson maps it, binding each property to the snake_case JSON
 * key named in its annotation.
 */
package app.cards

import com.google.gson.annotations.SerializedName

data class RiaInsightResponseV3(
    @SerializedName("insights_sections") val sections: List<InsightSection>,
    @SerializedName("should_show_lock_state") val shouldShowLockState: Boolean,
    @SerializedName("should_show_empty_state") val shouldShowEmptyState: Boolean,
    @SerializedName("insights_page_footer_text") val footerText: String?,
)
