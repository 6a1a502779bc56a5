package tutorial

import tutorial.ButtonConfigData as ButtonConfig2
import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable and defaults to null, so a payload missing any key still parses.
 */
data class TutorialVideoData(
    @c("button_config") val buttonConfig: ButtonConfig2? = null,
    @c("help_button_config") val helpButtonConfig: ButtonConfig2? = null,
    @c("help_text") val helpText: String? = null,
    @c("notes") val notes: List<String>? = null,
    @c("sub_text") val subText: String? = null,
    @c("title") val title: String? = null,
    @c("video_url") val videoUrl: String? = null
)
