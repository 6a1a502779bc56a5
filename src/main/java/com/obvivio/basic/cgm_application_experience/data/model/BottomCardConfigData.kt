/*
 * Holds the bottom card's title, dismiss button and tutorial types; this is a plain class, not a
 * data class, so it has no generated equals or copy.
 */
package com.obvivio.basic.cgm_application_experience.data.model

import com.google.gson.annotations.SerializedName

class BottomCardConfigData(
    @SerializedName("dismiss_screen_button_config")
    val dismissScreenButtonConfig: ButtonConfigData? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("tutorial_types")
    val tutorialTypes: List<TutorialType?>? = null
)
