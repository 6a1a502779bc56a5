package app.cgm

import app.cgm.data.ScoreInfo
import com.google.gson.annotations.SerializedName as c

/**
 * Paging: when hasNextPage is true, nextOffset gives the offset for the next request.
 */
data class CgmEventHistoryResponse(
    @c("events") val events: List<CgmEventHistory>?,
    @c("events_history_score_info") val scoreInfo: ScoreInfo,
    @c("filters") val filter: Filter,
    @c("has_next_page") val hasNextPage: Boolean,
    @c("header") val header: String,
    @c("next_offset") val nextOffset: Int
) {
    data class Filter(
        @c("duration") val durations: List<Duration>
    ) {
        /**
         * isSelected marks the active duration; range is kept as the raw string.
         */
        data class Duration(
            @c("display_name") val displayName: String,
            @c("filter_key_name") val filterKeyName: String,
            @c("is_selected") val isSelected: Boolean,
            @c("range") val range: String
        )
    }
}
