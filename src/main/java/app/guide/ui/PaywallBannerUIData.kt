/*
 * Content for a paywall banner: an image URL with a fallback image resource, texts and a deeplink
 * for the call-to-action.
 */
package app.guide.ui

data class PaywallBannerUIData(
    val imgUrl: String,
    val fallbackImgRes: Int,
    val title: String,
    val subtitle: String,
    val ctaText: String,
    val ctaDeeplink: String
)
