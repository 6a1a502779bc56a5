/*
 * Card content: title, image URL, CTA text, and separate CTA and card deeplinks.
 */
package app.dailygoals.ui

data class GetStartedUIData(
    val title: String,
    val imageUrl: String,
    val ctaText: String,
    val ctaDeeplink: String,
    val cardDeeplink: String
)
