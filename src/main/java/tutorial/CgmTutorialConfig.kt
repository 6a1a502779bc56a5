package tutorial

import com.google.gson.annotations.SerializedName as c

/**
 * Both experiences default to null; either may be absent on its own.
 */
data class CgmTutorialConfig(
    @c("application_experience") val applicationExperience: ApplicationExperienceData? = null,
    @c("pre_application_experience") val preApplicationExperience: PreApplicationExperienceData? = null
)
