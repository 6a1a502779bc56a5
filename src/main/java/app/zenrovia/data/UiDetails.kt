package app.zenrovia.data

import com.google.gson.annotations.SerializedName as c

/**
 * Unlike its sibling models, title defaults to an empty string, not null.
 */
data class UiDetails(
    @c("title")
    val title: String = "",
)
