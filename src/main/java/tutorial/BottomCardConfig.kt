package tutorial

import com.google.gson.annotations.SerializedName as c

/**
 * This is not a data class, so equality compares references and no copy exists.
 */
class BottomCardConfig(
    @c("dismiss_screen_button_config") val dismissScreenButtonConfig: ButtonConfigData? = null,
    @c("title") val title: String? = null,
    @c("tutorial_types") val tutorialTypes: List<TutorialType>? = null
)
