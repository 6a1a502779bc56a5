/*
 * Holds one page of event history with its score info, header and duration filters, along with the
 * paging fields hasNextPage and nextOffset.
 */
package app.cgm

import app.cgm.data.ScoreInfo
import com.google.gson.annotations.SerializedName

data class CgmEventHistoryResponse(
    @SerializedName("events") val events: List<CgmEventHistory>?,
    @SerializedName("events_history_score_info") val scoreInfo: ScoreInfo,
    @SerializedName("filters") val filter: Filter,
    @SerializedName("has_next_page") val hasNextPage: Boolean,
    @SerializedName("header") val header: String,
    @SerializedName("next_offset") val nextOffset: Int
) {
    data class Filter(
        @SerializedName("duration") val durations: List<Duration>
    ) {
        /**
         * One duration filter choice, with a display name, a key name, a range string and whether
         * it is currently selected.
         */
        data class Duration(
            @SerializedName("display_name") val displayName: String,
            @SerializedName("filter_key_name") val filterKeyName: String,
            @SerializedName("is_selected") val isSelected: Boolean,
            @SerializedName("range") val range: String
        )
    }
}
