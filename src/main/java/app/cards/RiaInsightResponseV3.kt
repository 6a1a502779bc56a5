package app.cards

import com.google.gson.annotations.SerializedName as c

data class RiaInsightResponseV3(
    @c("insights_sections") val sections: List<InsightSection>,
    @c("should_show_lock_state") val shouldShowLockState: Boolean,
    @c("should_show_empty_state") val shouldShowEmptyState: Boolean,
    @c("insights_page_footer_text") val footerText: String?,
)
