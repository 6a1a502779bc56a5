/*
 * One tutorial page parsed by Gson: title, texts, image, notes, questions, and previous and next
 * buttons.
 */
package com.obvivio.basic.cgm_application_experience.data.model

import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted, Kotlin adds a no-argument constructor for Gson, so a missing
 * show_help_screen keeps showHelpScreen true; other missing keys stay null.
 */
data class TutorialSteps(
    @SerializedName("help_text")
    val helpText: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("next_button_config")
    val nextButtonConfig: ButtonConfigData? = null,
    @SerializedName("prev_button_config")
    val prevButtonConfig: ButtonConfigData? = null,
    @SerializedName("show_help_screen")
    val showHelpScreen: Boolean = true,
    @SerializedName("sub_text")
    val subText: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("notes")
    val notes: List<String>? = null,
    @SerializedName("questions_info")
    val questionsInfo: List<QuestionsInfo>?=null
)
