package app.chat.models

/**
 * configs may be null or empty; each baseUrl may be null.
 */
data class GetStreamConfig(
    @ed.c("configs")
    val configs: List<Config>? = null
) {
    data class Config(
        @ed.c("base_url")
        val baseUrl: String? = null
    )
}
