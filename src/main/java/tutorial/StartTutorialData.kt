/*
 * Maps the start-tutorial JSON: one button config, notes, a list of StepsData, subtext and title.
 * Unlike LearnToApplyData, it has no dismiss button config or video URL.
 */
package tutorial

import tutorial.ButtonConfigData as ButtonConfig2
import com.google.gson.annotations.SerializedName

data class StartTutorialData(
    @SerializedName("button_config")
    val buttonConfig: ButtonConfig2? = null,
    @SerializedName("notes")
    val notes: List<String>? = null,
    @SerializedName("steps")
    val steps: List<StepsData>? = null,
    @SerializedName("sub_text")
    val subText: String? = null,
    @SerializedName("title")
    val title: String? = null
)
