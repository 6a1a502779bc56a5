package app.consultation.config

/**
 * Both fields are non-null Strings with no defaults, so every instance carries both.
 */
data class Benefits(
    @ed.c("icon_link")
    val iconLink: String,
    @ed.c("text")
    val text: String
)
