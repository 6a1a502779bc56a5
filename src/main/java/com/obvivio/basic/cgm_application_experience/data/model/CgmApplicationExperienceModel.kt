/*
 * Root JSON wrapper whose only field holds the CGM tutorial configuration.
 */
package com.obvivio.basic.cgm_application_experience.data.model

import com.google.gson.annotations.SerializedName

data class CgmApplicationExperienceModel(
    @SerializedName("cgm_tutorial_config")
    val cgmTutorialConfig: CgmTutorialConfig? = null
)
