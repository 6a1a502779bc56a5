package tutorial

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields are nullable with null defaults, so either may be absent.
 */
data class AnswerConfigData(
    @c("image_url") val imageUrl: String? = null,
    @c("text") val text: String? = null
)
