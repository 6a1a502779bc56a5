package coach.booking

import com.google.gson.annotations.SerializedName as c

data class FilterData(
    @c("data")
    val data: List<Filter>
) {
    /**
     * minSelect and maxSelect bound how many options may be chosen for this filter.
     */
    data class Filter(
        @c("id")
        val id: String,
        @c("display_text")
        val displayText: String,
        @c("option_header_display_text")
        val headerDisplayText: String,
        @c("min_select")
        val minSelect: Int,
        @c("max_select")
        val maxSelect: Int,
        @c("options")
        val options: List<Option>,
        @c("extra_info")
        val extraInfo: FilterExtraInfo?
    )

    data class FilterExtraInfo(
        @c("preference_id")
        val preferenceId: String?
    )

    /**
     * extraInfo values are untyped, so readers must cast each entry themselves.
     */
    data class Option(
        @c("display_text")
        val displayText: String,
        @c("extra_info")
        val extraInfo: Map<String, Any>?
    )
}
