/*
 * Gson model of an expert feedback hook, holding the expert's id, name and picture, a message, a
 * timestamp, a call-to-action URL and attachment image URLs. Every field has a default, so JSON
 * keys that are absent keep these defaults.
 */
package discovery.feedback

import com.google.gson.annotations.SerializedName

/**
 * Unlike the nullable fields, expertId falls back to -1 when it is absent.
 */
data class DiscoveryHooksV1Model(
    @SerializedName("action_log_id")
    val actionLogId: String? = null,

    @SerializedName("expert_id")
    val expertId: Int = -1,

    @SerializedName("expert_name")
    val expertName: String? = null,

    @SerializedName("expert_profile_pic")
    val expertProfilePic: String? = null,

    @SerializedName("attachment_file_name")
    val attachmentFileName: String? = null,

    @SerializedName("attachments")
    val attachments: List<AttachmentImageData>? = null,

    @SerializedName("feedback_message")
    val feedbackMessage: String? = null,

    @SerializedName("feedback_timestamp")
    val feedbackTimestamp: String? = null,

    @SerializedName("cta_url")
    val ctaUrl: String? = null
) {
    data class AttachmentImageData(
        @SerializedName("image_url")
        val imageUrl: String? = null
    )
}
