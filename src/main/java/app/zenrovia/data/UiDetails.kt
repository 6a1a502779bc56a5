package app.zenrovia.data

import ed.c

/**
 * Unlike its sibling models, title defaults to an empty string, not null.
 */
data class UiDetails(
    @c("title")
    val title: String = "",
)
