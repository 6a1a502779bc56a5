package support.config

/**
 * Any field may be absent, and an empty display text is treated as absent.
 */
data class SupportIconConfig(
    @ed.c("deeplink") val deeplink: String? = null,
    @ed.c("icon_url") val iconUrl: String? = null,
    @ed.c("display_text") val displayText: String? = null
)
