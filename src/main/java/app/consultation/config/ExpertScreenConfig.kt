package app.consultation.config

/**
 * Only ctaDeeplink may be null; its annotated key is "cta_link", not "cta_deeplink".
 */
data class ExpertScreenConfig(
    @ed.c("benefits_list")
    val benefitsList: List<Benefits>,
    @ed.c("benefits_title")
    val benefitsTitle: String,
    @ed.c("cta_text")
    val ctaText: String,
    @ed.c("cta_link")
    val ctaDeeplink: String?,
    @ed.c("disclaimer")
    val disclaimer: String,
    @ed.c("subtitle")
    val subtitle: String
)
