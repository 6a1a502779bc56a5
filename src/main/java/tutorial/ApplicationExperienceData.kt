package tutorial

import com.google.gson.annotations.SerializedName as c

/**
 * Every section defaults to null, so an empty configuration builds without error.
 */
data class ApplicationExperienceData(
    @c("bottom_card_config") val bottomCardConfig: BottomCardConfig? = null,
    @c("help_screen_config") val helpScreenConfig: HelpScreenConfigData? = null,
    @c("request_help_config") val requestHelpConfig: RequestHelpConfigData? = null,
    @c("start_tutorial") val startTutorial: StartTutorialData? = null,
    @c("tutorial_types") val tutorialTypes: TutorialTypesData? = null
)
