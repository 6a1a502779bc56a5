package app.returninguser

import com.google.gson.internal.LinkedTreeMap
import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable, so callers must handle any section being absent rather than assume a
 * complete config.
 */
data class ReturningUserConfig(
    @c("profile_data")
    val profileData: ProfileData?,
    @c("section_config")
    val sectionConfigs: List<SectionConfig>?,
    @c("error_info")
    val errorInfo: ErrorInfo?,
    @c("screen_config")
    val screenConfig: ScreenConfig?
) {
    /**
     * The lists of options and the selected lists are separate fields, so nothing here guarantees
     * a selection appears among the options.
     */
    data class ProfileData(
        @c("languages")
        val languageMap: List<LinkedTreeMap<String, String>>?,
        @c("medical_conditions")
        val medicalConditions: List<MedicalCondition>?,
        @c("selected_medical_conditions")
        val selectedMedicalConditions: List<MedicalCondition>?,
        @c("selected_language")
        val selectedLanguage: String?,
        @c("current_weight")
        val currentWeight: Double?,
        @c("emotional_health")
        val emotionalHealthList: List<String>?,
        @c("selected_emotional_health")
        val selectedEmotionalHealthList: List<String>?
    ) {
        /**
         * Unlike the other types here, both fields are declared non-null.
         */
        data class MedicalCondition(
            @c("name")
            val name: String,
            @c("tag")
            val tag: String
        )
    }

    /**
     * isMandatory is nullable, so a missing flag must be given an explicit default by callers.
     */
    data class SectionConfig(
        @c("is_mandatory")
        val isMandatory: Boolean?,
        @c("section_id")
        val sectionId: String?,
        @c("text")
        val text: String?,
        @c("image_url")
        val imageUrl: String?,
        @c("tab_title")
        val tabTitle: String?,
        @c("bottom_sheet_title")
        val bottomSheetTitle: String?,
        @c("mandatory_message")
        val mandatoryMessage: String?,
        @c("empty_state")
        val emptyState: EmptyState?
    ) {
        data class EmptyState(
            @c("image_url")
            val imageUrl: String?,
            @c("text")
            val text: String?
        )
    }

    /**
     * No unit is declared for duration; any consumer must agree on one.
     */
    data class ErrorInfo(
        @c("title")
        val title: String?,
        @c("subtitle")
        val subTitle: String?,
        @c("image_url")
        val imgUrl: String?,
        @c("redirection_text")
        val redirectionText: String?,
        @c("duration")
        val duration: Int?
    )

    data class ScreenConfig(
        @c("title_small")
        val titleSmall: String?,
        @c("title_big")
        val titleBig: String?,
        @c("sub_title")
        val subTitle: String?,
        @c("image_url")
        val imageUrl: String?,
        @c("description")
        val description: String?,
        @c("primary_cta")
        val primaryCta: Cta?,
        @c("secondary_cta")
        val secondaryCta: Cta?,
        @c("bottom_sheet_cta")
        val bottomSheetCta: Cta?
    ) {
        data class Cta(
            @c("bg_color")
            val bgColor: String?,
            @c("text_color")
            val textColor: String?,
            @c("text")
            val text: String?,
            @c("deeplink")
            val deeplink: String?
        )
    }
}
