package pelmetec

import ed.c

/**
 * JSON keys are "image" and "text"; either may be absent.
 */
data class CalneLorInfoListItem(
    @c("image")
    val iconUrl: String? = null,
    @c("text")
    val descriptionText: String? = null
)
