package app.snap.education

import app.food.api.PrivacyTermsPopupConfig
import app.onboarding2.PrivacyData
import app.onboarding2.Step
import app.onboarding2.UserEduTag
import com.google.gson.annotations.SerializedName as c

/**
 * Deserialized by field name through the c annotations; renaming a Kotlin property is safe but
 * changing a key string breaks parsing.
 */
data class DraraRoUserEducationResponse(
    @c("auto_snap_v2")
    val draraRoV2: List<DraraRoV2>
) {

    data class DraraRoV2(
        @c("enable_button_config")
        val enableButtonConfig: EnableButtonConfig,
        @c("image_url")
        val imageUrl: String,
        @c("privacy_terms")
        val privacyTerms: PrivacyData,
        @c("privacy_terms_popup")
        val privacyTermsPopupConfig: PrivacyTermsPopupConfig?,
        @c("steps")
        val steps: List<Step>,
        @c("pre_title")
        val preTitle: String?,
        @c("tag")
        val tag: UserEduTag?,
        @c("sub_title")
        val subTitle: String?,
        @c("title")
        val title: String
    )

    data class EnableButtonConfig(
        @c("text")
        val text: String
    )
}
