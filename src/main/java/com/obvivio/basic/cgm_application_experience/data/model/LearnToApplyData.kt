/*
 * Learn-to-apply screen content read by Gson: title, sub text, video, ordered steps, notes, top
 * features and two button configurations.
 */
package com.obvivio.basic.cgm_application_experience.data.model

import com.google.gson.annotations.SerializedName

/**
 * Each property defaults to null, so an absent JSON key leaves its field null.
 */
data class LearnToApplyData(
    @SerializedName("button_config")
    val buttonConfig: ButtonConfigData? = null,
    @SerializedName("dismiss_screen_button_config")
    val dismissScreenButtonConfig: ButtonConfigData? = null,
    @SerializedName("notes")
    val notes: List<String>? = null,
    @SerializedName("steps")
    val steps: List<StepsData>? = null,
    @SerializedName("sub_text")
    val subText: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("video_url")
    val videoUrl: String? = null,
    /** The confidence screen's list of the sensor's top features. */
    @SerializedName("top_features")
    val topFeatures: List<String>? = null
)
