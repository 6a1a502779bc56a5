/*
 * Describes the response payload that Gson deserializes, with each property bound to its JSON key
 * by @SerializedName rather than by its Kotlin name. The top-level object wraps one Data value,
 * and Data holds the nested config classes declared below it. Properties typed with a question
 * mark are the ones allowed to arrive null.
 */
package welcomeback2

import com.google.gson.annotations.SerializedName
import medical.MedicalConditionResponse

data class WelcomeBackInfoResponse(
    @SerializedName("data")
    var data: Data
) {
    /**
     * Eligibility comes as two separate EligibilityFlow objects, read from for_cp_flow and
     * for_sp_flow. They sit beside the isCpUser flag.
     */
    data class Data(
        @SerializedName("is_cp_user")
        var isCpUser: Boolean,
        @SerializedName("landing_page_config")
        var landingPageConfig: LandingPageConfig,
        @SerializedName("profile_data")
        var profileData: ProfileData?,
        @SerializedName("questionnaire_config_details")
        var questionnaireConfigDetails: QuestionnaireConfigDetails?,
        @SerializedName("profile_page_config")
        var profilePageConfig: ProfilePageConfig?,
        @SerializedName("for_cp_flow")
        var cpEligibilityConfig: EligibilityFlow,
        @SerializedName("for_sp_flow")
        var spEligibilityConfig: EligibilityFlow
    )

    /**
     * The segments are plain strings. The deeplink is nullable, so a flow may carry segments
     * without any link.
     */
    data class EligibilityFlow(
        @SerializedName("eligible_segments")
        var eligibleSegments: List<String>,
        @SerializedName("deeplink")
        var deeplink: String?
    )


    data class LandingPageConfig(
        @SerializedName("title")
        var title: String,
        @SerializedName("sub_title")
        var subtitle: String
    )

    /**
     * Of the three weights, only targetWeight may be null. medicalConditions and
     * selectedMedicalConditions share the MedicalConditionResponse element type but come from
     * different JSON keys.
     */
    data class ProfileData(
        @SerializedName("current_weight")
        var currentWeight: Double,
        @SerializedName("target_weight")
        var targetWeight: Double?,
        @SerializedName("ideal_weight")
        var idealWeight: Double,
        @SerializedName("medical_conditions")
        var medicalConditions: List<MedicalConditionResponse>,
        @SerializedName("selected_language")
        var selectedLanguage: String?,
        @SerializedName("selected_medical_conditions")
        var selectedMedicalConditions: List<MedicalConditionResponse>
    )

    /**
     * questionType stays a raw Int and is not mapped to any enum here.
     */
    data class QuestionnaireConfigDetails(
        @SerializedName("intro_screen_config")
        var introScreenConfig: QuizIntroConfig,
        @SerializedName("question_type")
        var questionType: Int,
        @SerializedName("response_mapping_config")
        var responseMappingConfig: ResponseMappingConfig,
        @SerializedName("thanks_screen_config")
        var thanksScreenConfig: ThanksScreenConfig
    )

    data class ProfilePageConfig(
        @SerializedName("image_url")
        var imageUrl: String,
        @SerializedName("title")
        var title: String,
        @SerializedName("sub_title")
        var subtitle: String
    )

    /**
     * Unlike the other config classes, these properties are read-only vals, and imageUrl is
     * nullable.
     */
    data class QuizIntroConfig(
        @SerializedName("image_url")
        val imageUrl: String?,
        @SerializedName("sub_title")
        val subTitle: String,
        @SerializedName("title")
        val title: String
    )

    data class ThanksScreenConfig(
        @SerializedName("image_url")
        var imageUrl: String,
        @SerializedName("sub_title")
        var subTitle: String,
        @SerializedName("title")
        var title: String
    )

    class ResponseMappingConfig
}
