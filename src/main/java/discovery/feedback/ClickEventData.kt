package discovery.feedback

import com.google.gson.annotations.SerializedName as c

/**
 * Every field defaults to null, so any may be absent.
 */
data class ClickEventData(
    @c("cta") val cta: String? = null,
    @c("cta_type") val ctaType: String? = null,
    @c("attachment_name") val attachmentName: String? = null
)
