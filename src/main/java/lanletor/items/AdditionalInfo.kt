package lanletor.items

/**
 * Holds a title, an icon and a CTA deeplink, each read from its serialized key.
 */
data class AdditionalInfo(
    @ed.c("cta_deeplink")
    private val ctaDeeplink: String,
    @ed.c("icon")
    private val icon: String,
    @ed.c("title")
    private val title: String,
) {
    fun getCtaDeeplink(): String {
        return ctaDeeplink
    }

    fun getIcon(): String {
        return icon
    }

    fun getTitle(): String {
        return title
    }
}
