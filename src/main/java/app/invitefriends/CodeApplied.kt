/*
 * Groups title, subtitle and description with a call-to-action deeplink, icon URL and title.
 */
package app.invitefriends

data class CodeApplied(
    val ctaDeeplink: String,
    val ctaIconUrl: String,
    val ctaTitle: String,
    val description: String,
    val subtitle: String,
    val title: String
)
