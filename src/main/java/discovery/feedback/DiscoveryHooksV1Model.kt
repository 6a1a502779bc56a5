package discovery.feedback

import com.google.gson.annotations.SerializedName as c

/**
 * Every field has a default, so a missing value leaves expertId at -1 and the rest null.
 */
data class DiscoveryHooksV1Model(
    @c("action_log_id")
    val actionLogId: String? = null,

    @c("expert_id")
    val expertId: Int = -1,

    @c("expert_name")
    val expertName: String? = null,

    @c("expert_profile_pic")
    val expertProfilePic: String? = null,

    @c("attachment_file_name")
    val attachmentFileName: String? = null,

    @c("attachments")
    val attachments: List<AttachmentImageData>? = null,

    @c("feedback_message")
    val feedbackMessage: String? = null,

    @c("feedback_timestamp")
    val feedbackTimestamp: String? = null,

    @c("cta_url")
    val ctaUrl: String? = null
) {
    /**
     * imageUrl may be null even when the entry exists.
     */
    data class AttachmentImageData(
        @c("image_url")
        val imageUrl: String? = null
    )
}
