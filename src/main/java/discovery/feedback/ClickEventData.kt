/*
 * Gson-mapped click payload with an optional call to action, its type and an attachment name.
 */
package discovery.feedback

import com.google.gson.annotations.SerializedName

data class ClickEventData(
    @SerializedName("cta") val cta: String? = null,
    @SerializedName("cta_type") val ctaType: String? = null,
    @SerializedName("attachment_name") val attachmentName: String? = null
)
