/*
 * Paywall content with a header image URL, its Int fallback, title, subtitle and exactly two
 * Section slots.
 */
package app.guide.ui

import androidx.compose.ui.graphics.Color

data class PaywallUIData(
    val imageUrl: String,
    val imageUrlFallbackRes: Int,
    val title: String,
    val subtitle: String,
    val section1: Section,
    val section2: Section,
) {
    /**
     * Each section adds a background Color and call-to-action text with its deeplink.
     */
    data class Section(
        val backgroundColor: Color,
        val imageUrl: String,
        val imageUrlFallbackRes: Int,
        val title: String,
        val subtitle: String,
        val ctaText: String,
        val ctaDeeplink: String,
    )
}
