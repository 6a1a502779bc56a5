/*
 * Describes a screen's JSON content: a main button, a dismiss button, an image URL, a title and
 * sub text; both buttons use the ButtonConfigData shape.
 */
package com.obvivio.basic.cgm_application_experience.data.model

import com.google.gson.annotations.SerializedName

data class ApplyAndPairData(
    @SerializedName("button_config")
    val buttonConfig: ButtonConfigData? = null,
    @SerializedName("dismiss_screen_button_config")
    val dismissScreenButtonConfig: ButtonConfigData? = null,
    @SerializedName("img_url")
    val imgUrl: String? = null,
    @SerializedName("sub_text")
    val subText: String? = null,
    @SerializedName("title")
    val title: String? = null
)
