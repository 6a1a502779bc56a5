/*
 * Nullable display values for one bottom banner: texts, colours, icon, deeplink, type and
 * call-to-action text.
 */
package app.bottombanner

data class BottomBannerUiData(
        val bgColor: String?,
        val deeplink: String?,
        val headerText: String?,
        val iconUrl: String?,
        val subText: String?,
        val textColor: String?,
        val type: String?,
        val ctaText: String?
)
