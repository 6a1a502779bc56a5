/*
 * Holds a launch configuration that Gson decodes from JSON, with each field bound to its
 * snake_case key through @SerializedName. The class is also a Parcelable, so it can travel between
 * Android components. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, and CREATOR calls that constructor when the framework unparcels an instance. Every
 * field is nullable, so a key missing from the JSON, or a null written to the parcel, comes back
 * as null. A small set of accessors turns this into yes-or-no answers for the login sheet, and
 * most of them return fixed values rather than reading a field.
 */
package com.obvivio.auth.model

import android.os.Parcel
import android.os.Parcelable
import app.info.UnitPreferences as Measures
import com.google.gson.annotations.SerializedName

/**
 * The constructor parameter order is also the parcel order. Adding, removing or moving a field
 * means changing the Parcel constructor and writeToParcel at the same position; otherwise every
 * later field is read from the wrong bytes.
 */
data class LaunchIntentData(
    @SerializedName("title") val title: String?,
    @SerializedName("variant_type") val variantType: Int?,
    @SerializedName("items") val items: List<Item>?,
    @SerializedName("loader_ui_info") val loaderUiInfo: LoaderUiInfo?,
    @SerializedName("loading_title") val loadingTitle: String?,
    @SerializedName("is_signup") val isSignup: Boolean?,
    @SerializedName("is_phone_default") val isPhoneDefault: Boolean?,
    @SerializedName("is_truecaller_enabled") val isTrueCallerEnabled: Boolean?,
    @SerializedName("is_phone_hint_enabled") val isPhoneHintEnabled: Boolean?,
    @SerializedName("is_whatsapp_consent_enabled") val isWhatsappConsentEnabled: Boolean?,
    @SerializedName("is_whatsapp_consent_checked") val isWhatsappConsentChecked: Boolean?,
    @SerializedName("onboarding_screens_config") val onboardingScreenConfig: List<OnboardingScreenConfig>?,
    @SerializedName("landing_screen_config") val landingScreenConfig: LandingScreenConfig?,
    @SerializedName("show_global_landing_screen") val showGlobalLandingScreen: Boolean?,
    @SerializedName("global_landing_screen_config") val globalLandingScreenConfig: GlobalLandingScreenConfig?,
    @SerializedName("default_measures") val defaultMeasures: Measures?,
    @SerializedName("show_global_cities") val showGlobalCities: Boolean?,
    @SerializedName("onboarding_screens_config_v2") val onboardingScreenConfigV2: OnboardingScreenConfigV2?,
    @SerializedName("onboarding_loading_config") val onboardingLoadingConfig: List<OnBoardingLoadingConfig>?,
    @SerializedName("pre_signup_flow_intents") val preSignUpFlowIntents: List<String>?,
    @SerializedName("is_notification_permission_screen_enabled") val isNotificationPermissionScreenEnabled: Boolean?,
    @SerializedName("is_alarm_permission_screen_enabled") val isAlarmPermissionScreenEnabled: Boolean?,
    @SerializedName("otp_sms_recaptcha_enabled") val isRecaptchaEnabled: Boolean?,
    @SerializedName("show_corporate_option") val isShowCorporateOptionEnabled: Boolean?,
    @SerializedName("medical_usage_intent_mapping") val medicalUsageIntentMapping: String?,
    @SerializedName("email_otp_enabled") val isEmailOtpEnabled: Boolean?
) : Parcelable {
    // Rebuilds an instance from a parcel produced by writeToParcel, with one read per field in
    // declaration order. Nullable Int and Boolean fields go through readValue with a safe cast, so
    // a written null, or a value of another type, becomes null instead of throwing. Lists use the
    // element type's companion as their Parcelable.Creator, and createTypedArrayList returns null
    // when a null list was written.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.createTypedArrayList(Item),
        parcel.readParcelable(LoaderUiInfo::class.java.classLoader),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.createTypedArrayList(OnboardingScreenConfig),
        parcel.readParcelable(LandingScreenConfig::class.java.classLoader),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readParcelable(GlobalLandingScreenConfig::class.java.classLoader),
        parcel.readParcelable(Measures::class.java.classLoader),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readParcelable(OnboardingScreenConfigV2::class.java.classLoader),
        parcel.createTypedArrayList(OnBoardingLoadingConfig),
        parcel.createStringArrayList(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // writeValue tags the value with its type, which is what lets a null Int or Boolean
        // survive the trip; writeInt has no way to represent null.
        parcel.writeValue(variantType)
        // writeTypedList writes a count and then each element through its own writeToParcel; a
        // null list is written as a count of -1.
        parcel.writeTypedList(items)
        // writeParcelable records the class name ahead of the content, so readParcelable can
        // resolve the class through the class loader it is given; null is written as a marker and
        // read back as null.
        parcel.writeParcelable(loaderUiInfo, flags)
        parcel.writeString(loadingTitle)
        parcel.writeValue(isSignup)
        parcel.writeValue(isPhoneDefault)
        parcel.writeValue(isTrueCallerEnabled)
        parcel.writeValue(isPhoneHintEnabled)
        parcel.writeValue(isWhatsappConsentEnabled)
        parcel.writeValue(isWhatsappConsentChecked)
        parcel.writeTypedList(onboardingScreenConfig)
        parcel.writeParcelable(landingScreenConfig, flags)
        parcel.writeValue(showGlobalLandingScreen)
        parcel.writeParcelable(globalLandingScreenConfig, flags)
        parcel.writeParcelable(defaultMeasures, flags)
        parcel.writeValue(showGlobalCities)
        parcel.writeParcelable(onboardingScreenConfigV2, flags)
        parcel.writeTypedList(onboardingLoadingConfig)
        parcel.writeStringList(preSignUpFlowIntents)
        parcel.writeValue(isNotificationPermissionScreenEnabled)
        parcel.writeValue(isAlarmPermissionScreenEnabled)
        parcel.writeValue(isRecaptchaEnabled)
        parcel.writeValue(isShowCorporateOptionEnabled)
        parcel.writeString(medicalUsageIntentMapping)
        parcel.writeValue(isEmailOtpEnabled)
    }

    // The launch options the login sheet reads. The data carries a switch for signup only; the
    // other ways in stay open and the sheet is never corporate-only from this data.
    fun isSignupAllowed(): Boolean = isSignup ?: true

    fun isEmailLoginAllowed(): Boolean = true

    fun isPhoneLoginAllowed(): Boolean = true

    fun isGoogleLoginAllowed(): Boolean = true

    fun isSkipAllowed(): Boolean = true

    fun isSocialLoginAllowed(): Boolean = true

    fun isCorporateOnly(): Boolean = false

    /** The data names no source of its own. */
    fun getSource(): String? = null

    // Zero declares that the parcel carries no file descriptors.
    override fun describeContents(): Int = 0

    // Naming the companion CREATOR exposes it as the static CREATOR field that the Android
    // Parcelable machinery looks up on the class.
    companion object CREATOR : Parcelable.Creator<LaunchIntentData> {
        /**
         * Delegates to the Parcel constructor, so the order kept there is the only definition of
         * the parcel layout.
         */
        override fun createFromParcel(parcel: Parcel): LaunchIntentData = LaunchIntentData(parcel)

        /**
         * The framework uses this to size arrays of this type; every slot starts as null.
         */
        override fun newArray(size: Int): Array<LaunchIntentData?> = arrayOfNulls(size)
    }
}
