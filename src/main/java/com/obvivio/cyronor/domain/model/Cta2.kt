/*
 * Gson model of a call-to-action button: its label, background colour, and optional text colour
 * and deeplink.
 */
package com.obvivio.cyronor.domain.model

import com.google.gson.annotations.SerializedName

data class Cta2(
    @SerializedName("text")
    val text: String,

    @SerializedName("bg_color")
    val bgColor: String,

    @SerializedName("text_color")
    val textColor: String?,

    @SerializedName("deeplink")
    val deeplink: String?,
) {
    /**
     * Prints under the label Cta rather than the class name.
     */
    override fun toString(): String =
        "Cta(text=$text, bgColor=$bgColor, textColor=$textColor, deeplink=$deeplink)"
}
