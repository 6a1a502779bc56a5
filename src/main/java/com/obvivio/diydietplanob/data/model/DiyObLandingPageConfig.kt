/*
 * Landing page settings: title, welcome text, subtext, header image, and CTA text, color and
 * deeplink, all nullable.
 */
package com.obvivio.diydietplanob.data.model

data class DiyObLandingPageConfig(
    var title: String? = null,

    var welcomeText: String? = null,

    val ctaText: String? = null,

    val headerImageUrl: String? = null,

    var subtext: String? = null,

    var ctaColor: String? = null,

    var ctaDeeplink: String? = null
)
