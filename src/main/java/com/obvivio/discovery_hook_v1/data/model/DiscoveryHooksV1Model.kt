/*
 * Gson model for a discovery hook: an expert's id, name and picture, an attachment file name and
 * image list, a feedback message with its timestamp, a CTA URL and an action log id.
 */
package com.obvivio.discovery_hook_v1.data.model

import com.google.gson.annotations.SerializedName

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
