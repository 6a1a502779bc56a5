/*
 * Groups the application-experience JSON sections: bottom card, help screen, help request,
 * starting tutorial and tutorial types. Each section defaults to null.
 */
package com.obvivio.basic.cgm_application_experience.data.model

import com.google.gson.annotations.SerializedName

data class ApplicationExperienceData(
    @SerializedName("bottom_card_config")
    val bottomCardConfig: BottomCardConfigData? = null,
    @SerializedName("help_screen_config")
    val helpScreenConfig: HelpScreenConfigData? = null,
    @SerializedName("request_help_config")
    val requestHelpConfig: RequestHelpConfigData? = null,
    @SerializedName("start_tutorial")
    val startTutorial: StartTutorialData? = null,
    @SerializedName("tutorial_types")
    val tutorialTypes: TutorialTypesData? = null
)
