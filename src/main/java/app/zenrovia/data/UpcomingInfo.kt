package app.zenrovia.data

import com.google.gson.annotations.SerializedName as c

/**
 * Either title or subtitle may be null independently of the other.
 */
data class UpcomingInfo(
    @c("subtitle")
    val subtitle: String? = null,

    @c("title")
    val title: String? = null
)
