/*
 * Gson model for a title and subtitle; the JSON key subtitle fills subTitle, and either stays null
 * if absent.
 */
package com.obvivio.basic.dynamicui

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class TitleWithSubTitle(
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subTitle: String? = null
)
