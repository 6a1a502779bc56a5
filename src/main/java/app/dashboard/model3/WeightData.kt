package app.dashboard.model3

/**
 * The three fields are read from their JSON keys and may each be null.
 */
data class WeightData(
    @ed.c("display_name")
    val displayName: String?,

    @ed.c("theme")
    val theme: String?,

    @ed.c("type")
    val type: String?
)
