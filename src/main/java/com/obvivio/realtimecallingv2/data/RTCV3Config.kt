/*
 * Describes, as Gson-mapped Kotlin data classes, the JSON config for a calling flow: an
 * eligibility flag plus text, images, colours and deeplinks for intro, loading, success and error
 * screens and their bottom sheets. RTCV3Config is the root and nests every other type, so callers
 * parse one object and walk down through nullable fields. Every constructor parameter has a
 * default, so Kotlin emits a no-arg constructor and Gson keeps those defaults for keys the JSON
 * omits.
 */
package com.obvivio.realtimecallingv2.data

import com.google.gson.annotations.SerializedName

/**
 * isEligible stays null, not false, when the key is absent, so callers must decide how a missing
 * flag counts.
 */
data class RTCV3Config(
    @SerializedName("eligible")
    val isEligible: Boolean? = null,

    @SerializedName("flow_data")
    val flowData: FlowData? = null,
) {

    /**
     * Only errorScreen defaults to an instance. The other three screens are null unless the JSON
     * has them, so a missing error block still yields an ErrorScreen whose fields are all null.
     */
    data class FlowData(
        @SerializedName("intro_screen")
        val introScreen: IntroScreen? = null,

        @SerializedName("loading_screen")
        val loadingScreen: LoadingScreen? = null,

        @SerializedName("success_screen")
        val successScreen: SuccessScreen? = null,

        @SerializedName("error_screen")
        val errorScreen: ErrorScreen? = ErrorScreen(),
    )

    /**
     * bottomSheet, bottomSheetV2 and nightCallConsentBottomSheet are separate optional sheets, and
     * the consent sheet reuses the BottomSheet shape. cta defaults to an empty Cta rather than
     * null.
     */
    data class IntroScreen(
        @SerializedName("title")
        val title: String? = null,

        @SerializedName("desc")
        val desc: String? = null,

        @SerializedName("thumb_images")
        val thumbImages: ArrayList<String>? = null,

        @SerializedName("cta")
        val cta: Cta? = Cta(),

        @SerializedName("bottom_sheet")
        val bottomSheet: BottomSheet? = null,

        @SerializedName("bottom_sheet_v2")
        val bottomSheetV2: BottomSheetV2? = null,

        @SerializedName("night_call_consent_bottom_sheet")
        val nightCallConsentBottomSheet: BottomSheet? = null,
    )

    data class LoadingScreen(
        @SerializedName("thumb_urls")
        val thumbUrls: ArrayList<String>? = null,

        @SerializedName("text")
        val text: String? = null,
    )

    /**
     * desc is read from the main_desc key, not desc. cta, testimonial and callInfo default to
     * empty instances, so only their inner fields need null checks.
     */
    data class SuccessScreen(
        @SerializedName("thumb_url")
        val thumbUrl: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("main_desc")
        val desc: String? = null,

        @SerializedName("cta")
        val cta: Cta? = Cta(),

        @SerializedName("testimonial")
        val testimonial: Testimonial? = Testimonial(),

        @SerializedName("call_info")
        val callInfo: CallInfo? = CallInfo(),
    )

    data class ErrorScreen(
        @SerializedName("thumb_url")
        val thumbUrl: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("desc")
        val desc: String? = null,

        @SerializedName("desc_title")
        val descTitle: String? = null,

        @SerializedName("cta")
        val cta: ErrorCta? = ErrorCta(),
    )

    /**
     * title is filled from the bottom_subtitle key. bgColor is kept as the raw string from the
     * JSON.
     */
    data class Cta(
        @SerializedName("bottom_subtitle")
        val title: String? = null,

        @SerializedName("text")
        val text: String? = null,

        @SerializedName("deeplink")
        val deeplink: String? = null,

        @SerializedName("bg_color")
        val bgColor: String? = null,
    )

    /**
     * Uses the same text, colour and deeplink keys as Cta, but has no bottom_subtitle field.
     */
    data class ErrorCta(
        @SerializedName("text")
        val text: String? = null,

        @SerializedName("bg_color")
        val bgColor: String? = null,

        @SerializedName("deeplink")
        val deeplink: String? = null,
    )

    /**
     * images has a non-null type and defaults to an empty list when the key is missing.
     */
    data class Testimonial(
        @SerializedName("title")
        val title: String? = null,

        @SerializedName("images")
        val images: List<String> = ArrayList(),
    )

    data class CallInfo(
        @SerializedName("title")
        val title: String? = null,

        @SerializedName("info")
        val info: List<Info>? = null,
    )


    /**
     * url holds the value of the icon_url key.
     */
    data class Info(
        @SerializedName("icon_url")
        val url: String? = null,

        @SerializedName("text")
        val text: String? = null,
    )

    /**
     * Unlike the other types, these fields are var, so an option can be changed after parsing.
     * Each option carries its own deeplink, phone number and identifier.
     */
    data class IntroSheetOption(
        @SerializedName("text")
        var text: String? = null,

        @SerializedName("sub_text")
        var subText: String? = null,

        @SerializedName("sub_text_color")
        var subTextColor: String? = null,

        @SerializedName("icon_url")
        var iconUrl: String? = null,

        @SerializedName("deeplink")
        var deeplink: String? = null,

        @SerializedName("phone_no")
        var phoneNo: String? = null,

        @SerializedName("identifier")
        var identifier: String? = null,
    )

    /**
     * Shared by the intro bottom_sheet and the night-call consent sheet. Both CTAs default to
     * empty instances, while consentConfig and the options list stay null when absent.
     */
    data class BottomSheet(
        @SerializedName("title")
        val title: String? = null,

        @SerializedName("primary_cta")
        val primaryCta: PrimaryCta? = PrimaryCta(),

        @SerializedName("secondary_cta")
        val secondaryCta: SecondaryCta? = SecondaryCta(),

        @SerializedName("consent_config")
        val consentConfig: ConsentConfig? = null,

        @SerializedName("intro_sheet_options")
        val introSheetOptions: List<IntroSheetOption>? = null,
    )

    data class PrimaryCta(
        @SerializedName("text")
        val text: String? = null,

        @SerializedName("deeplink")
        val deeplink: String? = null,

        @SerializedName("bg_color")
        val bgColor: String? = null,
    )

    data class SecondaryCta(
        @SerializedName("text")
        val text: String? = null,

        @SerializedName("deeplink")
        val deeplink: String? = null,
    )

    data class ConsentConfig(
        @SerializedName("title")
        val title: String? = null,

        @SerializedName("info_icon")
        val infoIconUrl: String? = null,

        @SerializedName("text_color")
        val textColor: String? = null,
    )

    data class BottomSheetV2(
        @SerializedName("title")
        val title: String? = null,

        @SerializedName("icon_url")
        val iconUrl: String? = null,

        @SerializedName("languages")
        val languages: List<BottomSheetLanguage>? = null,
    )

    /**
     * isRtcSupported and updateProfile are nullable, so a missing key can be told apart from
     * false. updateProfile comes from should_update_profile.
     */
    data class BottomSheetLanguage(
        @SerializedName("name")
        val name: String? = null,

        @SerializedName("value")
        val value: String? = null,

        @SerializedName("is_rtc_supported")
        val isRtcSupported: Boolean? = null,

        @SerializedName("should_update_profile")
        val updateProfile : Boolean? = null
    )

    /**
     * The empty companion gives a receiver for extension members called as RTCV3Config.name.
     */
    companion object
}
