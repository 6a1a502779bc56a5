/*
 * Header text and CTA fields, each nullable so that any of them may be absent.
 */
package app.dailygoals.ui

data class HeaderData(
    val headerText: String?,
    val ctaText: String?,
    val ctaDeeplink: String?,
)
