/*
 * Describes one coach entry as JSON-mapped fields: text, icon URLs, a call-to-action, analytics
 * data and nested details for calls, the expert, messages, video calls and WhatsApp messaging.
 */
package com.obvivio.basic.fenvator.data

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

/**
 * Every field defaults to null, so a response may omit any key, and callers must check each nested
 * object before use.
 */
data class CoachData(
    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfoV2? = null,
    @SerializedName("call_details")
    val callDetails: CallDetails? = null,
    @SerializedName("expert_details")
    val expertDetails: ExpertDetails? = null,
    @SerializedName("video_call")
    val videoCallConfig: VideoCallConfig? = null,
    @SerializedName("coach_type_icon_url")
    val coachTypeIcon: String? = null,
    @SerializedName("cta")
    val cta: String? = null,
    @SerializedName("icon_url")
    val icon: String? = null,
    @SerializedName("message_details")
    val messageDetails: MessageDetails? = null,
    @SerializedName("subtitle")
    val subTitle: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("whatsapp_messaging")
    val whatsappMessaging: WhatsappMessaging? = null
)
