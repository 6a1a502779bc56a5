/*
 * Gson model for a tutorial video screen. Every field is nullable with a null default, so keys
 * missing from the JSON leave their properties null.
 */
package tutorial

import tutorial.ButtonConfigData as ButtonConfig2
import com.google.gson.annotations.SerializedName

data class TutorialVideoData(
    @SerializedName("button_config") val buttonConfig: ButtonConfig2? = null,
    @SerializedName("help_button_config") val helpButtonConfig: ButtonConfig2? = null,
    @SerializedName("help_text") val helpText: String? = null,
    @SerializedName("notes") val notes: List<String>? = null,
    @SerializedName("sub_text") val subText: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("video_url") val videoUrl: String? = null
)
