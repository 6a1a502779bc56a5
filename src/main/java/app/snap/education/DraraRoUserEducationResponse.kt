/*
 * Gson models for a user-education payload. The top-level object holds a list of entries under one
 * key. Each entry carries a title, an image URL, steps, privacy data and an enable-button label.
 * The popup config, pre-title, tag and subtitle are nullable for entries that omit them.
 */
package app.snap.education

import app.food.api.PrivacyTermsPopupConfig
import app.onboarding2.PrivacyData
import app.onboarding2.Step
import app.onboarding2.UserEduTag
import com.google.gson.annotations.SerializedName

/**
 * Deserialized by field name through the SerializedName annotations; renaming a Kotlin property is
 * safe but changing a key string breaks parsing.
 */
data class DraraRoUserEducationResponse(
    @SerializedName("auto_snap_v2")
    val draraRoV2: List<DraraRoV2>
) {

    /**
     * Gson fills these fields by reflection, so a key missing from the JSON leaves a
     * non-null-typed property such as title null instead of failing the parse.
     */
    data class DraraRoV2(
        @SerializedName("enable_button_config")
        val enableButtonConfig: EnableButtonConfig,
        @SerializedName("image_url")
        val imageUrl: String,
        @SerializedName("privacy_terms")
        val privacyTerms: PrivacyData,
        @SerializedName("privacy_terms_popup")
        val privacyTermsPopupConfig: PrivacyTermsPopupConfig?,
        @SerializedName("steps")
        val steps: List<Step>,
        @SerializedName("pre_title")
        val preTitle: String?,
        @SerializedName("tag")
        val tag: UserEduTag?,
        @SerializedName("sub_title")
        val subTitle: String?,
        @SerializedName("title")
        val title: String
    )

    data class EnableButtonConfig(
        @SerializedName("text")
        val text: String
    )
}
