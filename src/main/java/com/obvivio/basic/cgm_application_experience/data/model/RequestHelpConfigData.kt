/*
 * Request-help screen content parsed by Gson: title, image, description lines, and main and
 * dismiss buttons; any missing key leaves its field null.
 */
package com.obvivio.basic.cgm_application_experience.data.model

import com.google.gson.annotations.SerializedName

data class RequestHelpConfigData(
    @SerializedName("button_config")
    val buttonConfig: ButtonConfigData? = null,
    @SerializedName("descriptions")
    val descriptions: List<String>? = null,
    @SerializedName("dismiss_button_config")
    val dismissButtonConfig: ButtonConfigData? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("title")
    val title: String? = null
)
