/*
 * Landing page texts, image, CTA colour and deeplink; every field is nullable and all but two are
 * mutable.
 */
package app.onboarding6

data class DiyObLandingPageConfig(
    var title: String? = null,
    var welcomeText: String? = null,
    val ctaText: String? = null,
    val headerImageUrl: String? = null,
    var subtext: String? = null,
    var ctaColor: String? = null,
    var ctaDeeplink: String? = null
)
