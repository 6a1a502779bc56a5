package welcomeback2

import com.google.gson.annotations.SerializedName as c
import medical.MedicalConditionResponse

data class WelcomeBackInfoResponse(
    @c("data")
    var data: Data
) {
    /**
     * The two EligibilityFlow fields keep the "for_cp_flow" and "for_sp_flow" keys under clearer
     * property names; isCpUser decides which of them applies.
     */
    data class Data(
        @c("is_cp_user")
        var isCpUser: Boolean,
        @c("landing_page_config")
        var landingPageConfig: LandingPageConfig,
        @c("profile_data")
        var profileData: ProfileData?,
        @c("questionnaire_config_details")
        var questionnaireConfigDetails: QuestionnaireConfigDetails?,
        @c("profile_page_config")
        var profilePageConfig: ProfilePageConfig?,
        @c("for_cp_flow")
        var cpEligibilityConfig: EligibilityFlow,
        @c("for_sp_flow")
        var spEligibilityConfig: EligibilityFlow
    )

    /**
     * A null deeplink means the flow has no link to open, even when eligibleSegments is not empty.
     */
    data class EligibilityFlow(
        @c("eligible_segments")
        var eligibleSegments: List<String>,
        @c("deeplink")
        var deeplink: String?
    )


    data class LandingPageConfig(
        @c("title")
        var title: String,
        @c("sub_title")
        var subtitle: String
    )

    /**
     * targetWeight is nullable while currentWeight and idealWeight are not, so only the target
     * weight may be absent.
     */
    data class ProfileData(
        @c("current_weight")
        var currentWeight: Double,
        @c("target_weight")
        var targetWeight: Double?,
        @c("ideal_weight")
        var idealWeight: Double,
        @c("medical_conditions")
        var medicalConditions: List<MedicalConditionResponse>,
        @c("selected_language")
        var selectedLanguage: String?,
        @c("selected_medical_conditions")
        var selectedMedicalConditions: List<MedicalConditionResponse>
    )

    data class QuestionnaireConfigDetails(
        @c("intro_screen_config")
        var introScreenConfig: QuizIntroConfig,
        @c("question_type")
        var questionType: Int,
        @c("response_mapping_config")
        var responseMappingConfig: ResponseMappingConfig,
        @c("thanks_screen_config")
        var thanksScreenConfig: ThanksScreenConfig
    )

    data class ProfilePageConfig(
        @c("image_url")
        var imageUrl: String,
        @c("title")
        var title: String,
        @c("sub_title")
        var subtitle: String
    )

    data class QuizIntroConfig(
        @c("image_url")
        val imageUrl: String?,
        @c("sub_title")
        val subTitle: String,
        @c("title")
        val title: String
    )

    data class ThanksScreenConfig(
        @c("image_url")
        var imageUrl: String,
        @c("sub_title")
        var subTitle: String,
        @c("title")
        var title: String
    )

    /**
     * Has no fields, so whatever "response_mapping_config" holds is dropped when the response is
     * parsed; only the object's presence is kept.
     */
    class ResponseMappingConfig
}
