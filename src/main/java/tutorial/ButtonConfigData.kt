package tutorial

import com.google.gson.annotations.SerializedName as c

/**
 * Text and url are independent; either may be null without the other.
 */
data class ButtonConfigData(
    @c("text") val text: String? = null,
    @c("url") val url: String? = null
)
