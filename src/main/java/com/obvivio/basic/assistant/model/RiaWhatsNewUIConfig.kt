/*
 * Gson-mapped texts for a what's-new screen: a title, three subtitles, and a call to action with
 * its label. Being a data class, it compares by value.
 */
package com.obvivio.basic.assistant.model

import com.google.gson.annotations.SerializedName

data class RiaWhatsNewUIConfig(
    @SerializedName("cta")
    val cta: String,
    @SerializedName("cta_text")
    val ctaText: String,
    @SerializedName("subtitle1")
    val subtitle1: String,
    @SerializedName("subtitle2")
    val subtitle2: String,
    @SerializedName("subtitle3")
    val subtitle3: String,
    @SerializedName("title")
    val title: String
)
