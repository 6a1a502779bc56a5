/*
 * Gson model of an onboarding-flow response. Every field is nullable and starts as null, so keys
 * missing from the JSON stay null. Setters are private, so Gson reflection fills the values and
 * callers can only read them. The ob_flow_data, diy_data and experiments fields are kept as raw
 * JsonElement trees, leaving their structure to whoever reads them.
 */
package com.obvivio.basic.diy.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.obvivio.onboarding_growth_flow.Data

class ObFlowResponse {
    @SerializedName("override_url")
    var overrideUrl : String? = null
        private set

    /**
     * Unlike the JsonElement fields, data is parsed straight into the Data type.
     */
    @SerializedName("data")
    var data : Data? = null
        private set

    /**
     * This field is private with no public accessor, so it is parsed but cannot be read outside
     * this class.
     */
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

    @SerializedName("ob_flow_data")
    var obFlowData : JsonElement? = null
        private set

    @SerializedName("delta")
    var delta : String? = null
        private set

    @SerializedName("tfa")
    var tfa : String? = null
        private set

    /**
     * As a nullable Boolean, diy tells an absent key (null) apart from an explicit false.
     */
    @SerializedName("diy")
    var diy : Boolean? = null
        private set

    @SerializedName("diy_data")
    var diyData : JsonElement? = null
        private set

    @SerializedName("context")
    var context : String? = null
        private set

    @SerializedName("render")
    var render : String? = null
        private set

    @SerializedName("experiments")
    var experiments : JsonElement? = null
        private set
}
