package app.assistant.api

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable with a null default, so absent JSON keys stay null.
 */
data class RiaVoiceConfig(
    @c("chat_screen") val chatScreen: ChatScreen? = null,
    @c("pre_call_tips") private val preCallTips: Any? = null,
    @c("call_tips") private val callTips: Any? = null,
    @c("full_screen_hook") val fullScreenHook: FullScreenHook? = null
) {
    /**
     * Nested types must keep these key names to match the server JSON.
     */
    data class ChatScreen(
        @c("icon_url") val iconUrl: String? = null,
        @c("deeplink") val deeplink: String? = null
    )

    data class FullScreenHook(
        @c("title") val title: String? = null,
        @c("subtitle") val subTitle: String? = null,
        @c("primary_cta") val primaryCta: Cta? = null,
        @c("secondary_cta") val secondaryCta: Cta? = null
    )

    data class Cta(
        @c("text") val ctaText: String? = null,
        @c("deeplink") val deeplink: String? = null
    )
}
