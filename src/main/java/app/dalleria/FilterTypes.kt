package app.dalleria

/**
 * Each filter pairs a display name with an integer id.
 */
data class FilterTypes(
    @ed.c("filter_types")
    val filterTypes: List<Filter>
) {
    data class Filter(
        @ed.c("name")
        val name: String,
        @ed.c("id")
        val id: Int
    )
}
