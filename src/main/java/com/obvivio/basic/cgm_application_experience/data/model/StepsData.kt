/*
 * One tutorial step: an image link and its text, each null when absent from the JSON.
 */
package com.obvivio.basic.cgm_application_experience.data.model

import com.google.gson.annotations.SerializedName

data class StepsData(
    @SerializedName("img_url")
    val imgUrl: String? = null,
    @SerializedName("text")
    val text: String? = null
)
