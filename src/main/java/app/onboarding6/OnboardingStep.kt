/*
 * One onboarding step sent by the server: number, header, texts, CTA, icon and optional welcome
 * text, plus two flags any caller may change.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName

class OnboardingStep {

    @SerializedName("step_number")
    var stepNumber: Int = 0
        private set

    @SerializedName("step_section_header")
    lateinit var stepSectionHeader: String
        private set

    /**
     * Private and nullable, so it is parsed but not readable outside.
     */
    @SerializedName("step_section_header_completed")
    private var stepSectionHeaderCompleted: String? = null

    @SerializedName("step_text")
    lateinit var stepText: String
        private set

    @SerializedName("step_subtext")
    lateinit var stepSubtext: String
        private set

    @SerializedName("cta_text")
    lateinit var ctaText: String
        private set

    /**
     * Null when the step has no CTA deeplink.
     */
    @SerializedName("cta_deeplink")
    var ctaDeeplink: String? = null
        private set

    @SerializedName("icon_image_url")
    lateinit var iconImageUrl: String
        private set

    @SerializedName("welcome_subtext")
    var welcomeSubtext: String? = null
        private set

    /**
     * Has no SerializedName, so Gson matches it by field name, and its public setter lets outside
     * code change it.
     */
    var dismissed: Boolean = false

    /**
     * Starts false until a caller sets it.
     */
    var isVisible: Boolean = false
}
