package tutorial

import tutorial.ButtonConfigData as ButtonConfig2
import com.google.gson.annotations.SerializedName as c

data class LearnToApplyData(
    @c("button_config")
    val buttonConfig: ButtonConfig2? = null,
    @c("dismiss_screen_button_config")
    val dismissScreenButtonConfig: ButtonConfig2? = null,
    @c("notes")
    val notes: List<String>? = null,
    @c("steps")
    val steps: List<StepsData>? = null,
    @c("sub_text")
    val subText: String? = null,
    @c("title")
    val title: String? = null,
    @c("video_url")
    val videoUrl: String? = null
)
