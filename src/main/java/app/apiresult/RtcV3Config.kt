/*
 * Describes a configuration response as nested Gson data classes: an eligibility flag, plus flow
 * data with content for intro, loading, success and error screens. Gson matches each property by
 * its SerializedName key, not its Kotlin name, so renaming a property keeps parsing intact but
 * changing a key string does not. Every property has a default, so Kotlin generates a no-arg
 * constructor and absent keys keep those defaults, while a key sent as explicit null overwrites
 * them with null. The nested classes only hold values and share no state.
 */
package app.apiresult

import com.google.gson.annotations.SerializedName

/**
 * isEligible is nullable, so readers must tell a missing flag (null) apart from false.
 */
data class RTCV3Config(
    @SerializedName("eligible")
    val isEligible: Boolean? = null,
    @SerializedName("flow_data")
    val flowData: FlowData? = null
) {

    /**
     * An empty companion adds no members; it only gives a receiver for companion extension
     * functions.
     */
    companion object

    /**
     * Only errorScreen defaults to an empty ErrorScreen, so a payload without error_screen still
     * yields a non-null object whose fields are all null; the other screens stay null when absent.
     */
    data class FlowData(
        @SerializedName("intro_screen")
        val introScreen: IntroScreen? = null,
        @SerializedName("loading_screen")
        val loadingScreen: LoadingScreen? = null,
        @SerializedName("success_screen")
        val successScreen: SuccessScreen? = null,
        @SerializedName("error_screen")
        val errorScreen: ErrorScreen? = ErrorScreen()
    )

    /**
     * nightCallConsentBottomSheet reuses BottomSheet, so it gets the same CTA defaults and consent
     * fields as bottomSheet; only their JSON keys tell the two apart.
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
        @SerializedName("top_cross_cta")
        val topCrossCta: TopCrossCta? = null
    )

    data class TopCrossCta(
        @SerializedName("deeplink")
        val deeplink: String? = null
    )

    /**
     * Both CTAs default to empty instances, unlike consentConfig and introSheetOptions, which stay
     * null when absent.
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
        val introSheetOptions: List<IntroSheetOption>? = null
    )

    /**
     * Properties here are var, so options can be changed after parsing, unlike the read-only
     * fields of the other classes.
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
        var identifier: String? = null
    )

    data class BottomSheetV2(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("icon_url")
        val iconUrl: String? = null,
        @SerializedName("languages")
        val languages: List<BottomSheetLanguage>? = null
    )

    /**
     * updateProfile is read from should_update_profile, not from a key matching its name.
     */
    data class BottomSheetLanguage(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("value")
        val value: String? = null,
        @SerializedName("is_rtc_supported")
        val isRtcSupported: Boolean? = null,
        @SerializedName("should_update_profile")
        val updateProfile: Boolean? = null
    )

    data class LoadingScreen(
        @SerializedName("thumb_urls")
        val thumbUrls: ArrayList<String>? = null,
        @SerializedName("text")
        val text: String? = null
    )

    /**
     * desc is read from main_desc, not desc; cta, testimonial and callInfo default to empty
     * instances.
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
        val callInfo: CallInfo? = CallInfo()
    )

    /**
     * An ErrorScreen built by FlowData's default also gets an empty ErrorCta, so errorScreen?.cta
     * is non-null even when error_screen is absent entirely.
     */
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
        @SerializedName("top_cross_cta")
        val topCrossCta: TopCrossCta? = null
    )

    data class ErrorCta(
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("bg_color")
        val bgColor: String? = null,
        @SerializedName("deeplink")
        val deeplink: String? = null
    )

    data class PrimaryCta(
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("deeplink")
        val deeplink: String? = null,
        @SerializedName("bg_color")
        val bgColor: String? = null
    )

    data class SecondaryCta(
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("deeplink")
        val deeplink: String? = null
    )

    /**
     * infoIconUrl is read from the info_icon key.
     */
    data class ConsentConfig(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("info_icon")
        val infoIconUrl: String? = null,
        @SerializedName("text_color")
        val textColor: String? = null
    )

    /**
     * images defaults to an empty list, so a missing images key yields an empty list rather than
     * null.
     */
    data class Testimonial(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("images")
        val images: List<String> = ArrayList()
    )

    data class CallInfo(
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("info")
        val info: List<Info>? = null
    )

    /**
     * url holds the value of the icon_url key.
     */
    data class Info(
        @SerializedName("icon_url")
        val url: String? = null,
        @SerializedName("text")
        val text: String? = null
    )

    /**
     * title is read from bottom_subtitle, not title, so code reading Cta.title gets that key's
     * value; IntroScreen and SuccessScreen both use this class.
     */
    data class Cta(
        @SerializedName("bottom_subtitle")
        val title: String? = null,
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("deeplink")
        val deeplink: String? = null,
        @SerializedName("bg_color")
        val bgColor: String? = null
    )
}
