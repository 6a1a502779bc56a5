/*
 * Gson model splitting tutorial configuration into an optional pre-application section and an
 * optional application experience section.
 */
package tutorial

import com.google.gson.annotations.SerializedName

data class CgmTutorialConfig(
    @SerializedName("application_experience") val applicationExperience: ApplicationExperienceData? = null,
    @SerializedName("pre_application_experience") val preApplicationExperience: PreApplicationExperienceData? = null
)
