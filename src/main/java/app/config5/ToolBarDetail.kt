package app.config5

import ed.c

/**
 * The title is nullable and defaults to null when the payload omits it.
 */
class ToolBarDetail(
    @c("title")
    val title: String? = null
)
