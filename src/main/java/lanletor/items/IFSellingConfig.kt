/*
 * Gson-mapped configuration with an icon URL, titles, plan, type and a call to action. Every field
 * is nullable because Gson leaves a field null when its JSON key is absent, so each getter may
 * return null and callers must check before use.
 */
package lanletor.items

import com.google.gson.annotations.SerializedName

data class IFSellingConfig(
    @SerializedName("icon_url")
    private val iconUrl: String?,
    @SerializedName("title")
    private val title: String?,
    @SerializedName("plan_title")
    private val planTitle: String?,
    @SerializedName("plan")
    private val plan: String?,
    @SerializedName("type")
    private val type: String?,
    @SerializedName("cta_text")
    private val ctaText: String?,
    @SerializedName("cta_deeplink")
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
