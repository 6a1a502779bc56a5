/*
 * Landing page content: header image, title, subtitle, CTA text and colour, plus an optional short
 * question text.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName

class ObLandingPageContent {
    @SerializedName("header_image_url")
    lateinit var headerImageUrl: String
        private set

    @SerializedName("title")
    lateinit var title: String
        private set

    @SerializedName("subtitle")
    lateinit var subtitle: String
        private set

    @SerializedName("cta_text")
    lateinit var ctaText: String
        private set

    /**
     * Private, so the colour is parsed but not readable outside.
     */
    @SerializedName("cta_color")
    private lateinit var ctaColor: String

    /**
     * Unlike the lateinit texts, reading this when its key is missing gives null rather than
     * throwing.
     */
    @SerializedName("question_short_text")
    var questionShortText: String? = null
        private set
}
