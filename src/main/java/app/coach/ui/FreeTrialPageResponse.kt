/*
 * Gson-mapped description of a free-trial page: banner, texts, nested live-workout, feature and
 * testimonial sections, theme color and coach info. All properties have private setters, so they
 * are filled only by deserialization and only read by callers. The two helper methods report
 * whether coachUiInfo carries available slots or expert details, and each returns false when
 * coachUiInfo is null.
 */
package app.coach.ui

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.free_trial.data.model.CoachResponseModel

class FreeTrialPageResponse {

    @SerializedName(value = "variant_type")
    var variantType: Int? = null
        private set

    @SerializedName(value = "variant_description")
    var variantDescription: String? = null
        private set

    @SerializedName(value = "title")
    var title: String? = null
        private set

    @SerializedName(value = "highlight_text")
    var highlightText: String? = null
        private set

    @SerializedName(value = "banner_img_url")
    var bannerImageUrl: String? = null
        private set

    @SerializedName(value = "social_texts")
    var socialTexts: MutableList<SocialText2>? = null
        private set

    @SerializedName(value = "live_workout_section")
    var liveWorkoutSection: LiveWorkoutSection? = null
        private set

    @SerializedName(value = "features_section")
    var featuresSection: FeatureSection? = null
        private set

    @SerializedName(value = "testimonial_section")
    var testimonialSection: TestimonialSection2? = null
        private set

    @SerializedName(value = "credit_card_tc")
    var creditCardTc: String? = null
        private set

    @SerializedName(value = "cta_text")
    var ctaText: String? = null
        private set

    @SerializedName(value = "theme_color")
    var themeColor: String? = null
        private set

    @SerializedName(value = "know_more_text")
    var knowMoreText: String? = null
        private set

    @SerializedName(value = "coach_ui_info")
    var coachUiInfo: CoachResponseModel? = null
        private set

    @SerializedName(value = "should_show_intro")
    var shouldShowIntro: Boolean? = false
        private set

    /**
     * Initialized from shouldShowIntro while that still holds its false default; it is not
     * re-derived when should_show_intro is later read from JSON.
     */
    @SerializedName(value = "is_full_screen_intro")
    var isFullScreenIntro: Boolean? = shouldShowIntro
        private set

    /**
     * True only if coachUiInfo is non-null and availableSlots is non-null and non-empty; a null or
     * empty list gives false.
     */
    fun hasRalriTixSlots(): Boolean {
        return coachUiInfo?.takeIf { it.availableSlots?.isNotEmpty() == true } != null
    }

    fun hasCoachDetails(): Boolean {
        return coachUiInfo?.expertDetail != null
    }
}
