/*
 * Gson-mapped content of the free-trial intro screen: variant, texts, banner, theme colour, and
 * nested live-workout, features, testimonial and coach sections. Gson fills the private underscore
 * fields from snake_case keys, and read-only getters expose them without letting callers change
 * them. Two derived flags, hasCoachSlots and hasCoachDetails, reduce the nested coach model to
 * booleans and treat any null along the way as false.
 */
package com.obvivio.basic.free_trial.data.model

import com.google.gson.annotations.SerializedName

class FreeTrialIntro {
    @SerializedName("variant_type")
    private var _variantType: Int? = null

    @SerializedName("variant_description")
    private var _variantDescription: String? = null

    @SerializedName("title")
    private var _title: String? = null

    @SerializedName("highlight_text")
    private var _highlightText: String? = null

    @SerializedName("banner_img_url")
    private var _bannerImgUrl: String? = null

    @SerializedName("social_texts")
    private var _socialTexts: List<FreeTrialSocialText>? = null

    @SerializedName("live_workout_section")
    private var liveWorkoutSection: FreeTrialLiveWorkoutSection? = null

    @SerializedName("features_section")
    private var featuresSection: FreeTrialSection? = null

    @SerializedName("testimonial_section")
    private var testimonialSection: FreeTrialTestimonialSection? = null

    @SerializedName("credit_card_tc")
    private var _creditCardTc: String? = null

    @SerializedName("cta_text")
    private var _ctaText: String? = null

    @SerializedName("theme_color")
    private var _themeColor: String? = null

    @SerializedName("know_more_text")
    private var _knowMoreText: String? = null

    @SerializedName("coach_ui_info")
    private var coachUiInfo: CoachResponseModel? = null

    /**
     * Starts as false, so a response without this key gives false rather than null.
     */
    @SerializedName("should_show_intro")
    private var _shouldShowIntro: Boolean? = false

    /**
     * Copies _shouldShowIntro when the object is constructed, while that field is still false.
     * Gson assigns JSON values only after construction, so a response with should_show_intro true
     * but no is_full_screen_intro still leaves this false.
     */
    @SerializedName("is_full_screen_intro")
    private var _isFullScreenIntro: Boolean? = _shouldShowIntro

    val bannerImgUrl: String?
        get() = _bannerImgUrl

    /**
     * False when coachUiInfo or its availableSlots is null, or the list is empty. For example, an
     * empty slot list gives false and one slot gives true.
     */
    val hasCoachSlots: Boolean
        get() = coachUiInfo?.availableSlots?.isNotEmpty() ?: false
    /**
     * True only when both the coach model and its expertDetail are present.
     */
    val hasCoachDetails: Boolean
        get() = coachUiInfo?.expertDetail != null

    val coachDetails: CoachResponseModel?
        get() {
            return coachUiInfo
        }

    val creditCardTc: String?
        get() = _creditCardTc

    val ctaText: String?
        get() = _ctaText

    val features: FreeTrialSection?
        get() = featuresSection

    val highlightText: String?
        get() = _highlightText

    val knowMoreText: String?
        get() = _knowMoreText

    val liveWorkout: FreeTrialLiveWorkoutSection?
        get() = liveWorkoutSection

    val socialTexts: List<FreeTrialSocialText>?
        get() = _socialTexts

    val testimonial: FreeTrialTestimonialSection?
        get() = testimonialSection

    val themeColor: String?
        get() = _themeColor

    val title: String?
        get() = _title

    val variantDescription: String?
        get() = _variantDescription

    val variantType: Int?
        get() = _variantType

    val isFullScreenIntro: Boolean?
        get() = _isFullScreenIntro

    val shouldShowIntro: Boolean?
        get() {
            return _shouldShowIntro
        }
}
