package app.config5

import com.google.gson.annotations.SerializedName as c

/**
 * The title is nullable and defaults to null when the payload omits it.
 */
class ToolBarDetail(
    @c("title")
    val title: String? = null
)
