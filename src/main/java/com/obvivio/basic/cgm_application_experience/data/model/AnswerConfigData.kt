/*
 * Holds one answer choice read from JSON: an optional image URL and text.
 */
package com.obvivio.basic.cgm_application_experience.data.model

import com.google.gson.annotations.SerializedName

data class AnswerConfigData(
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("text")
    val text: String? = null
)
