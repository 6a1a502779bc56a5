package app.chat.models

/**
 * token and apiKey each default to null when absent.
 */
data class GetStreamModel(
        @ed.c("token")
        val token: String? = null,
        @ed.c("api_key")
        val apiKey: String? = null
)
