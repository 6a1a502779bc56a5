/*
 * Gson model for the bottom card: title, dismiss button and tutorial type list.
 */
package tutorial

import com.google.gson.annotations.SerializedName

/**
 * Not a data class, so equals compares references, not field values.
 */
class BottomCardConfig(
    @SerializedName("dismiss_screen_button_config") val dismissScreenButtonConfig: ButtonConfigData? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("tutorial_types") val tutorialTypes: List<TutorialType>? = null
)
