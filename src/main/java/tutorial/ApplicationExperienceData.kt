/*
 * Gson model grouping the application-stage sections: bottom card, help screen, help request,
 * tutorial start and tutorial types, each null when its JSON key is absent.
 */
package tutorial

import com.google.gson.annotations.SerializedName

data class ApplicationExperienceData(
    @SerializedName("bottom_card_config") val bottomCardConfig: BottomCardConfig? = null,
    @SerializedName("help_screen_config") val helpScreenConfig: HelpScreenConfigData? = null,
    @SerializedName("request_help_config") val requestHelpConfig: RequestHelpConfigData? = null,
    @SerializedName("start_tutorial") val startTutorial: StartTutorialData? = null,
    @SerializedName("tutorial_types") val tutorialTypes: TutorialTypesData? = null
)
