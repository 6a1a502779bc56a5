package app.welcome

/**
 * A selectable language option.
 */
data class LanguageSelection(
    val displayName: String,
    val key: String,
    val selected: Boolean,
    val rtcEligible: Boolean
)
