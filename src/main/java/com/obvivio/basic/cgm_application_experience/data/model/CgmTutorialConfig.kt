/*
 * Splits the tutorial configuration into the application experience and the pre-application
 * experience, and both may be null.
 */
package com.obvivio.basic.cgm_application_experience.data.model

import com.google.gson.annotations.SerializedName

data class CgmTutorialConfig(
    @SerializedName("application_experience")
    val applicationExperience: ApplicationExperienceData? = null,
    @SerializedName("pre_application_experience")
    val preApplicationExperience: PreApplicationExperienceData? = null
)
