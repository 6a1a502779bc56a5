package lanletor.items

/**
 * Intermittent fasting selling content in which every field may be missing from the payload, so
 * each getter can return null.
 */
data class IFSellingConfig(
    @ed.c("icon_url")
    private val iconUrl: String?,
    @ed.c("title")
    private val title: String?,
    @ed.c("plan_title")
    private val planTitle: String?,
    @ed.c("plan")
    private val plan: String?,
    @ed.c("type")
    private val type: String?,
    @ed.c("cta_text")
    private val ctaText: String?,
    @ed.c("cta_deeplink")
    private val ctaDeeplink: String?
) {

    fun getCtaDeeplink(): String? {
        return ctaDeeplink
    }

    fun getCtaText(): String? {
        return ctaText
    }

    fun getIconUrl(): String? {
        return iconUrl
    }

    fun getPlan(): String? {
        return plan
    }

    fun getPlanTitle(): String? {
        return planTitle
    }

    fun getTitle(): String? {
        return title
    }

    fun getType(): String? {
        return type
    }
}
