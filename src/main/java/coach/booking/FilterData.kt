/*
 * Gson model for a list of filters. Each filter has display texts, a selection range from
 * min_select to max_select, its options, and optional extra info that carries a preference id.
 */
package coach.booking

import com.google.gson.annotations.SerializedName

/**
 * Gson does not enforce Kotlin non-null types, so a key missing from the JSON still yields null at
 * runtime in these fields.
 */
data class FilterData(
    @SerializedName("data")
    val data: List<Filter>
) {
    data class Filter(
        @SerializedName("id")
        val id: String,
        @SerializedName("display_text")
        val displayText: String,
        @SerializedName("option_header_display_text")
        val headerDisplayText: String,
        @SerializedName("min_select")
        val minSelect: Int,
        @SerializedName("max_select")
        val maxSelect: Int,
        @SerializedName("options")
        val options: List<Option>,
        @SerializedName("extra_info")
        val extraInfo: FilterExtraInfo?
    )

    data class FilterExtraInfo(
        @SerializedName("preference_id")
        val preferenceId: String?
    )

    data class Option(
        @SerializedName("display_text")
        val displayText: String,
        @SerializedName("extra_info")
        val extraInfo: Map<String, Any>?
    )
}
