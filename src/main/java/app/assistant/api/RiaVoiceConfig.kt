/*
 * Describes the voice assistant's settings as parsed by Gson, with every field nullable and
 * defaulting to null, so missing keys leave gaps rather than causing a failure.
 */
package app.assistant.api

import com.google.gson.annotations.SerializedName

data class RiaVoiceConfig(
    @SerializedName("chat_screen") val chatScreen: ChatScreen? = null,
    @SerializedName("pre_call_tips") private val preCallTips: Any? = null,
    @SerializedName("call_tips") private val callTips: Any? = null,
    @SerializedName("full_screen_hook") val fullScreenHook: FullScreenHook? = null
) {
    data class ChatScreen(
        @SerializedName("icon_url") val iconUrl: String? = null,
        @SerializedName("deeplink") val deeplink: String? = null
    )

    data class FullScreenHook(
        @SerializedName("title") val title: String? = null,
        @SerializedName("subtitle") val subTitle: String? = null,
        @SerializedName("primary_cta") val primaryCta: Cta? = null,
        @SerializedName("secondary_cta") val secondaryCta: Cta? = null
    )

    /**
     * Shared by both CTA slots of FullScreenHook.
     */
    data class Cta(
        @SerializedName("text") val ctaText: String? = null,
        @SerializedName("deeplink") val deeplink: String? = null
    )
}
