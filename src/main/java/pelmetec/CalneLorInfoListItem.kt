package pelmetec

import com.google.gson.annotations.SerializedName as c

/**
 * JSON keys are "image" and "text"; either may be absent.
 */
data class CalneLorInfoListItem(
    @c("image")
    val iconUrl: String? = null,
    @c("text")
    val descriptionText: String? = null
)
