/*
 * Gson model for one tutorial entry, mapping four snake_case JSON keys to nullable strings that
 * stay null when a key is absent.
 */
package com.obvivio.basic.cgm_application_experience.data.model

import com.google.gson.annotations.SerializedName

data class TutorialType(
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("sub_text") val subText: String? = null,
        @SerializedName("title") val title: String? = null
)
