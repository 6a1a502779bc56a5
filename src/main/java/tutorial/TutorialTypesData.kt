/*
 * Groups a tutorial's screens, a list of TutorialSteps, with its tutorial_video section.
 */
package tutorial

import com.google.gson.annotations.SerializedName

data class TutorialTypesData(
    @SerializedName("tutorial_steps")
    val tutorialSteps: List<TutorialSteps>? = null,
    @SerializedName("tutorial_video")
    val tutorialVideo: TutorialVideoData? = null
)
