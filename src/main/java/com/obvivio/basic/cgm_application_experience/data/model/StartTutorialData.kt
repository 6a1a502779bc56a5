/*
 * Start-tutorial screen content parsed by Gson: title, sub text, ordered steps, notes and one
 * button; absent keys leave fields null.
 */
package com.obvivio.basic.cgm_application_experience.data.model

import com.google.gson.annotations.SerializedName

data class StartTutorialData(
    @SerializedName("button_config")
    val buttonConfig: ButtonConfigData? = null,
    @SerializedName("notes")
    val notes: List<String>? = null,
    @SerializedName("steps")
    val steps: List<StepsData>? = null,
    @SerializedName("sub_text")
    val subText: String? = null,
    @SerializedName("title")
    val title: String? = null
)
