/*
 * Describes a JSON configuration payload as nested Gson data classes, each @SerializedName
 * annotation binding a snake_case key to a Kotlin property. The root groups four optional blocks:
 * profile data, a list of section configs, error info and screen config, the last owning three
 * button configs of one shared type. Almost every property is nullable, so absent keys come
 * through as null and callers must check before use.
 */
package app.returninguser

import com.google.gson.internal.LinkedTreeMap
import com.google.gson.annotations.SerializedName

data class ReturningUserConfig(
    @SerializedName("profile_data")
    val profileData: ProfileData?,
    @SerializedName("section_config")
    val sectionConfigs: List<SectionConfig>?,
    @SerializedName("error_info")
    val errorInfo: ErrorInfo?,
    @SerializedName("screen_config")
    val screenConfig: ScreenConfig?
) {
    /**
     * Each languages entry arrives as a JSON object of string pairs, kept as Gson's
     * insertion-ordered LinkedTreeMap; the selected lists reuse the same element types as the full
     * lists.
     */
    data class ProfileData(
        @SerializedName("languages")
        val languageMap: List<LinkedTreeMap<String, String>>?,
        @SerializedName("medical_conditions")
        val medicalConditions: List<MedicalCondition>?,
        @SerializedName("selected_medical_conditions")
        val selectedMedicalConditions: List<MedicalCondition>?,
        @SerializedName("selected_language")
        val selectedLanguage: String?,
        @SerializedName("current_weight")
        val currentWeight: Double?,
        @SerializedName("emotional_health")
        val emotionalHealthList: List<String>?,
        @SerializedName("selected_emotional_health")
        val selectedEmotionalHealthList: List<String>?
    ) {
        /**
         * The only non-nullable fields in the model; Gson sets them reflectively, so an absent key
         * still leaves null despite the declared type.
         */
        data class MedicalCondition(
            @SerializedName("name")
            val name: String,
            @SerializedName("tag")
            val tag: String
        )
    }

    /**
     * Describes one section; every field is optional, including the nested empty-state block.
     */
    data class SectionConfig(
        @SerializedName("is_mandatory")
        val isMandatory: Boolean?,
        @SerializedName("section_id")
        val sectionId: String?,
        @SerializedName("text")
        val text: String?,
        @SerializedName("image_url")
        val imageUrl: String?,
        @SerializedName("tab_title")
        val tabTitle: String?,
        @SerializedName("bottom_sheet_title")
        val bottomSheetTitle: String?,
        @SerializedName("mandatory_message")
        val mandatoryMessage: String?,
        @SerializedName("empty_state")
        val emptyState: EmptyState?
    ) {
        data class EmptyState(
            @SerializedName("image_url")
            val imageUrl: String?,
            @SerializedName("text")
            val text: String?
        )
    }

    /**
     * Error presentation fields; duration stays null rather than zero when the key is missing.
     */
    data class ErrorInfo(
        @SerializedName("title")
        val title: String?,
        @SerializedName("subtitle")
        val subTitle: String?,
        @SerializedName("image_url")
        val imgUrl: String?,
        @SerializedName("redirection_text")
        val redirectionText: String?,
        @SerializedName("duration")
        val duration: Int?
    )

    data class ScreenConfig(
        @SerializedName("title_small")
        val titleSmall: String?,
        @SerializedName("title_big")
        val titleBig: String?,
        @SerializedName("sub_title")
        val subTitle: String?,
        @SerializedName("image_url")
        val imageUrl: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("primary_cta")
        val primaryCta: Cta?,
        @SerializedName("secondary_cta")
        val secondaryCta: Cta?,
        @SerializedName("bottom_sheet_cta")
        val bottomSheetCta: Cta?
    ) {
        /**
         * Colors arrive as raw strings and are not parsed or validated here.
         */
        data class Cta(
            @SerializedName("bg_color")
            val bgColor: String?,
            @SerializedName("text_color")
            val textColor: String?,
            @SerializedName("text")
            val text: String?,
            @SerializedName("deeplink")
            val deeplink: String?
        )
    }
}
