package app.onboarding.model

/**
 * nextScreenTag and dorneTiaInfo may be absent, so both are nullable.
 */
data class GLPOption(
    @ed.c("name")
    val name: String,
    @ed.c("value")
    val value: String,
    @ed.c("next_screen_tag")
    val nextScreenTag: String?,
    @ed.c("super_wall_info")
    val dorneTiaInfo: DorneTiaInfo?,
)
