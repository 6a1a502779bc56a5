package tutorial

import com.google.gson.annotations.SerializedName as c

/**
 * Absent keys leave these null, not empty; an empty steps list differs from a missing one.
 */
data class TutorialTypesData(
    @c("tutorial_steps")
    val tutorialSteps: List<TutorialSteps>? = null,
    @c("tutorial_video")
    val tutorialVideo: TutorialVideoData? = null
)
