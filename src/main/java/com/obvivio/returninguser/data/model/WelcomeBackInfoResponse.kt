/*
 * Models a JSON response as nested data classes that Gson fills, with each property mapped from a
 * snake_case key by @SerializedName. Parsing starts at WelcomeBackInfoResponse, which only unwraps
 * the top-level "data" object. The nested types carry landing, profile, questionnaire and
 * eligibility settings.
 */
package com.obvivio.returninguser.data.model

import com.google.gson.annotations.SerializedName
import medical.MedicalCondition

data class WelcomeBackInfoResponse(@SerializedName("data") val data: Data) {
    /**
     * The "for_cp_flow" and "for_sp_flow" keys land in cpEligibilityConfig and
     * spEligibilityConfig. Renaming the Kotlin property is safe, but changing the annotation
     * string breaks the mapping.
     */
    data class Data(
        @SerializedName("is_cp_user") val isCpUser: Boolean,
        @SerializedName("landing_page_config") val landingPageConfig: LandingPageConfig,
        @SerializedName("profile_data") val profileData: ProfileData?,
        @SerializedName("questionnaire_config_details") val questionnaireConfigDetails: QuestionnaireConfigDetails?,
        @SerializedName("profile_page_config") val profilePageConfig: ProfilePageConfig?,
        @SerializedName("for_cp_flow") val cpEligibilityConfig: EligibilityFlow,
        @SerializedName("for_sp_flow") val spEligibilityConfig: EligibilityFlow
    )
    /**
     * Both flows use this same type, and only deeplink is nullable.
     */
    data class EligibilityFlow(
        @SerializedName("eligible_segments") val eligibleSegments: List<String>,
        @SerializedName("deeplink") val deeplink: String?
    )
    data class ProfilePageConfig(
        @SerializedName("image_url") val imageUrl: String,
        @SerializedName("title") val title: String,
        @SerializedName("sub_title") val subtitle: String
    )
    data class QuestionnaireConfigDetails(
        @SerializedName("intro_screen_config") val introScreenConfig: QuizIntroConfig,
        @SerializedName("question_type") val questionType: Int,
        @SerializedName("response_mapping_config") val responseMappingConfig: ResponseMappingConfig,
        @SerializedName("thanks_screen_config") val thanksScreenConfig: ThanksScreenConfig
    )

    /**
     * It has no fields, so any object under "response_mapping_config" parses to an empty instance
     * and its contents are dropped.
     */
    class ResponseMappingConfig

    data class ThanksScreenConfig(
        @SerializedName("image_url") val imageUrl: String,
        @SerializedName("sub_title")
        val subTitle: String,
        @SerializedName("title") val title: String
    )

    data class LandingPageConfig(@SerializedName("title") val title: String, @SerializedName("sub_title") val subtitle: String)

    /**
     * targetWeight and selectedLanguage are the only nullable fields, while currentWeight and
     * idealWeight are declared required.
     */
    data class ProfileData(
        @SerializedName("current_weight") val currentWeight: Double,
        @SerializedName("target_weight") val targetWeight: Double?,
        @SerializedName("ideal_weight") val idealWeight: Double,
        @SerializedName("medical_conditions") val medicalConditions: List<MedicalCondition>,
        @SerializedName("selected_language") val selectedLanguage: String?,
        @SerializedName("selected_medical_conditions") val selectedMedicalConditions: List<MedicalCondition>
    )

    /**
     * Unlike ThanksScreenConfig, imageUrl is nullable here, so callers must handle a missing
     * image.
     */
    data class QuizIntroConfig(
        @SerializedName("image_url") val imageUrl: String?,
        @SerializedName("sub_title") val subTitle: String,
        @SerializedName("title") val title: String
    )

}
