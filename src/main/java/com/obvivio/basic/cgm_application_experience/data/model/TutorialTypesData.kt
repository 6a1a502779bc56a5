/*
 * Gson model pairing an optional list of TutorialSteps with optional video data, read from the
 * tutorial_steps and tutorial_video keys.
 */
package com.obvivio.basic.cgm_application_experience.data.model

import com.google.gson.annotations.SerializedName

data class TutorialTypesData(

    @SerializedName("tutorial_steps")
    val tutorialSteps: List<TutorialSteps>? = null,

    @SerializedName("tutorial_video")
    val tutorialVideo: TutorialVideoData? = null
)
