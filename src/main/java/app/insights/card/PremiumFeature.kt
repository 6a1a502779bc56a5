package app.insights.card

/**
 * Both fields are non-null, so each should be present in the parsed data.
 */
data class PremiumFeature (
    @ed.c("text")
    val text:String,
    @ed.c("url")
    val url: String
)
