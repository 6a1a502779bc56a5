/*
 * Gson model for screen content: a list of screen strings that may hold nulls, plus body text and
 * CTA label text.
 */
package com.obvivio.onboarding_growth_flow

import com.google.gson.annotations.SerializedName

class UiData(

    @field:SerializedName("screen")
    val screen: List<String?>? = null,

    @field:SerializedName("text")
    val text: String? = null,

    @field:SerializedName("cta_text")
    val ctaText: String? = null
)
