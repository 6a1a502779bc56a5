package app.apiresult

import com.google.gson.annotations.SerializedName as c

/**
 * Response model for the RTC v3 flow. Each property's JSON key is the string given to c, not the
 * Kotlin name, so renaming a property is safe but editing a key string changes which JSON field
 * fills it. Every field has a default, so a missing key keeps that default.
 */
data class RTCV3Config(
    @c("eligible")
    val isEligible: Boolean? = null,
    @c("flow_data")
    val flowData: FlowData? = null
) {

    companion object

    /**
     * errorScreen defaults to an empty ErrorScreen rather than null, unlike the other screens. A
     * payload without "error_screen" still yields an object whose fields are all null.
     */
    data class FlowData(
        @c("intro_screen")
        val introScreen: IntroScreen? = null,
        @c("loading_screen")
        val loadingScreen: LoadingScreen? = null,
        @c("success_screen")
        val successScreen: SuccessScreen? = null,
        @c("error_screen")
        val errorScreen: ErrorScreen? = ErrorScreen()
    )

    /**
     * cta defaults to an empty Cta, so a missing "cta" key gives an object with null fields, not a
     * null Cta.
     */
    data class IntroScreen(
        @c("title")
        val title: String? = null,
        @c("desc")
        val desc: String? = null,
        @c("thumb_images")
        val thumbImages: ArrayList<String>? = null,
        @c("cta")
        val cta: Cta? = Cta(),
        @c("bottom_sheet")
        val bottomSheet: BottomSheet? = null,
        @c("bottom_sheet_v2")
        val bottomSheetV2: BottomSheetV2? = null,
        @c("night_call_consent_bottom_sheet")
        val nightCallConsentBottomSheet: BottomSheet? = null,
        @c("top_cross_cta")
        val topCrossCta: TopCrossCta? = null
    )

    data class TopCrossCta(
        @c("deeplink")
        val deeplink: String? = null
    )

    /**
     * nightCallConsentBottomSheet in IntroScreen reuses this type, so a change here affects both
     * sheets.
     */
    data class BottomSheet(
        @c("title")
        val title: String? = null,
        @c("primary_cta")
        val primaryCta: PrimaryCta? = PrimaryCta(),
        @c("secondary_cta")
        val secondaryCta: SecondaryCta? = SecondaryCta(),
        @c("consent_config")
        val consentConfig: ConsentConfig? = null,
        @c("intro_sheet_options")
        val introSheetOptions: List<IntroSheetOption>? = null
    )

    /**
     * Unlike the other nested types, these fields are var and can be changed after parsing.
     */
    data class IntroSheetOption(
        @c("text")
        var text: String? = null,
        @c("sub_text")
        var subText: String? = null,
        @c("sub_text_color")
        var subTextColor: String? = null,
        @c("icon_url")
        var iconUrl: String? = null,
        @c("deeplink")
        var deeplink: String? = null,
        @c("phone_no")
        var phoneNo: String? = null,
        @c("identifier")
        var identifier: String? = null
    )

    data class BottomSheetV2(
        @c("title")
        val title: String? = null,
        @c("icon_url")
        val iconUrl: String? = null,
        @c("languages")
        val languages: List<BottomSheetLanguage>? = null
    )

    data class BottomSheetLanguage(
        @c("name")
        val name: String? = null,
        @c("value")
        val value: String? = null,
        @c("is_rtc_supported")
        val isRtcSupported: Boolean? = null,
        @c("should_update_profile")
        val updateProfile: Boolean? = null
    )

    data class LoadingScreen(
        @c("thumb_urls")
        val thumbUrls: ArrayList<String>? = null,
        @c("text")
        val text: String? = null
    )

    /**
     * The key "main_desc" fills desc. cta, testimonial and callInfo each default to an empty
     * instance rather than null.
     */
    data class SuccessScreen(
        @c("thumb_url")
        val thumbUrl: String? = null,
        @c("title")
        val title: String? = null,
        @c("main_desc")
        val desc: String? = null,
        @c("cta")
        val cta: Cta? = Cta(),
        @c("testimonial")
        val testimonial: Testimonial? = Testimonial(),
        @c("call_info")
        val callInfo: CallInfo? = CallInfo()
    )

    data class ErrorScreen(
        @c("thumb_url")
        val thumbUrl: String? = null,
        @c("title")
        val title: String? = null,
        @c("desc")
        val desc: String? = null,
        @c("desc_title")
        val descTitle: String? = null,
        @c("cta")
        val cta: ErrorCta? = ErrorCta(),
        @c("top_cross_cta")
        val topCrossCta: TopCrossCta? = null
    )

    data class ErrorCta(
        @c("text")
        val text: String? = null,
        @c("bg_color")
        val bgColor: String? = null,
        @c("deeplink")
        val deeplink: String? = null
    )

    data class PrimaryCta(
        @c("text")
        val text: String? = null,
        @c("deeplink")
        val deeplink: String? = null,
        @c("bg_color")
        val bgColor: String? = null
    )

    data class SecondaryCta(
        @c("text")
        val text: String? = null,
        @c("deeplink")
        val deeplink: String? = null
    )

    data class ConsentConfig(
        @c("title")
        val title: String? = null,
        @c("info_icon")
        val infoIconUrl: String? = null,
        @c("text_color")
        val textColor: String? = null
    )

    /**
     * images is non-null with an empty default. An absent key yields an empty list, so callers
     * need no null check.
     */
    data class Testimonial(
        @c("title")
        val title: String? = null,
        @c("images")
        val images: List<String> = ArrayList()
    )

    data class CallInfo(
        @c("title")
        val title: String? = null,
        @c("info")
        val info: List<Info>? = null
    )

    data class Info(
        @c("icon_url")
        val url: String? = null,
        @c("text")
        val text: String? = null
    )

    /**
     * title is read from "bottom_subtitle", not "title".
     */
    data class Cta(
        @c("bottom_subtitle")
        val title: String? = null,
        @c("text")
        val text: String? = null,
        @c("deeplink")
        val deeplink: String? = null,
        @c("bg_color")
        val bgColor: String? = null
    )
}
