/*
 * Gson model for tutorial video content: texts, a video URL, a list of notes and two
 * ButtonConfigData blocks, all nullable.
 */
package com.obvivio.basic.cgm_application_experience.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson leaves any omitted
 * key at null.
 */
data class TutorialVideoData(
    @SerializedName("button_config")
    val buttonConfig: ButtonConfigData? = null,

    @SerializedName("help_button_config")
    val helpButtonConfig: ButtonConfigData? = null,

    @SerializedName("help_text")
    val helpText: String? = null,

    @SerializedName("notes")
    val notes: List<String>? = null,

    @SerializedName("sub_text")
    val subText: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("video_url")
    val videoUrl: String? = null
)
