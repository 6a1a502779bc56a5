package feedback.model

/**
 * The id is what gets reported when this option is checked; the content is its shown label.
 */
data class Option(
    @ed.c("content")
    val content: String,

    @ed.c("id")
    val id: Int,

    @ed.c("is_selected")
    val isSelected: Boolean,

    @ed.c("subtext")
    val subtext: String?,

    @ed.c("extra_info")
    val extraInfo: Any?
)
