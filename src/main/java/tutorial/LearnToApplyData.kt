/*
 * Holds the learn-to-apply JSON section: a main and a dismiss-screen button config, notes, a list
 * of StepsData, subtext, title and video URL. Gson reads each field from the snake_case key named
 * in its SerializedName.
 */
package tutorial

import tutorial.ButtonConfigData as ButtonConfig2
import com.google.gson.annotations.SerializedName

data class LearnToApplyData(
    @SerializedName("button_config")
    val buttonConfig: ButtonConfig2? = null,
    @SerializedName("dismiss_screen_button_config")
    val dismissScreenButtonConfig: ButtonConfig2? = null,
    @SerializedName("notes")
    val notes: List<String>? = null,
    @SerializedName("steps")
    val steps: List<StepsData>? = null,
    @SerializedName("sub_text")
    val subText: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("video_url")
    val videoUrl: String? = null
)
