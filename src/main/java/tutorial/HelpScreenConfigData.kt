package tutorial

import com.google.gson.annotations.SerializedName as c

/**
 * A null options list differs from an empty one; callers should handle both.
 */
data class HelpScreenConfigData(
    @c("button_config") val buttonConfig: ButtonConfigData? = null,
    @c("options") val options: List<FeedbackOption>? = null,
    @c("sub_text") val subText: String? = null,
    @c("title") val title: String? = null
)
