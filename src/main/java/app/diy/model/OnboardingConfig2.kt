/*
 * Gson-mapped onboarding configuration; every field is nullable and starts null, so a key absent
 * from the response leaves its field null.
 */
package app.diy.model

import app.res2.OnboardingData
import com.google.gson.annotations.SerializedName

class OnboardingConfig2 {
    @SerializedName("override_url")
    var overrideUrl: String? = null

    @SerializedName("data")
    var data: OnboardingData? = null

    /**
     * Held as text, so nothing in this class orders or compares versions.
     */
    @SerializedName("onboarding_version")
    var onboardingVersion: String? = null

    @SerializedName("header_image_url")
    var headerImageUrl: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("welcome_text")
    var welcomeText: String? = null

    @SerializedName("cta_text")
    var ctaText: String? = null

    @SerializedName("subtext")
    var subtext: String? = null

    /**
     * Kept as the raw string from the response; this class neither parses nor checks it.
     */
    @SerializedName("cta_color")
    var ctaColor: String? = null

    @SerializedName("cta_click_deeplink")
    var ctaClickDeeplink: String? = null
}
