/*
 * Card content: title, image URL, message and a call-to-action with its deeplink.
 */
package app.guide.ui

data class GuideCardUIData(
    val title: String,
    val imageUrl: String,
    val message: String,
    val ctaText: String,
    val ctaDeeplink: String,
)
