package com.obvivio.basic.diy.data.model

import com.google.gson.annotations.SerializedName
import com.obvivio.onboarding_growth_flow.Data

/**
 * Private setters leave these fields read-only to callers. Gson writes them by reflection, and any
 * key missing from the JSON stays null.
 */
class ObFlowResponse {
    @SerializedName("override_url")
    var overrideUrl : String? = null
        private set

    @SerializedName("data")
    var data : Data? = null
        private set

    @SerializedName("onboarding_version")
    private var onboardingVersion : String? = null

    @SerializedName("header_image_url")
    var headerImageUrl : String? = null
        private set

    @SerializedName("title")
    var title : String? = null
        private set

    @SerializedName("welcome_text")
    var welcomeText : String? = null
        private set

    @SerializedName("cta_text")
    var ctaText : String? = null
        private set

    @SerializedName("subtext")
    var subtext : String? = null
        private set

    @SerializedName("cta_color")
    var ctaColor : String? = null
        private set

    @SerializedName("cta_click_deeplink")
    var ctaClickDeeplink : String? = null
        private set
}
