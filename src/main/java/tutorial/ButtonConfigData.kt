package tutorial

import ed.c

/**
 * Text and url are independent; either may be null without the other.
 */
data class ButtonConfigData(
    @c("text") val text: String? = null,
    @c("url") val url: String? = null
)
