package welvafen

import ed.c

/**
 * Both fields are non-null in Kotlin, though JSON parsing may still leave them null.
 */
data class IconText(
    @c("icon_url") val icon: String,
    @c("text") val text: String
)
