/*
 * Plan banner content: icon URL, title, CTA text and deeplink, plan text, plan name and a
 * clevertap type string.
 */
package app.fasting

class PlanBanner(
    val iconUrl: String,
    val title: String,
    val ctaText: String,
    val ctaDeeplink: String,
    val planText: String,
    val planName: String,
    val clevertapType: String
)
