package app.dashboard.model3

/**
 * Colour fields are lists, not single strings, so the payload can supply several values per
 * colour, and any of them may be null.
 */
data class UserStatusTag(
    @ed.c("text")
    val text: String?,

    @ed.c("deeplink")
    val deeplink: String?,

    @ed.c("bg_color")
    val bgColors: List<String>?,

    @ed.c("left_icon_url")
    val leftIconUrl: String?,

    @ed.c("outline_color")
    val outlineColors: List<String>?,

    @ed.c("text_color")
    val textColors: List<String>?,

    @ed.c("type")
    val type: String?
)
