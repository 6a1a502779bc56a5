package app.chat.models

/**
 * Either field may be null when the key is absent.
 */
data class Cta(
    @ed.c("deeplink")
    val deeplink: String? = null,
    @ed.c("message")
    val message: String? = null
)
