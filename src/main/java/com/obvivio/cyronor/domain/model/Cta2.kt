package com.obvivio.cyronor.domain.model

import com.google.gson.annotations.SerializedName as c

data class Cta2(
    @c("text")
    val text: String,

    @c("bg_color")
    val bgColor: String,

    @c("text_color")
    val textColor: String?,

    @c("deeplink")
    val deeplink: String?,
) {
    /**
     * The label reads "Cta" rather than the class name, so log output matches the plain Cta type.
     */
    override fun toString(): String =
        "Cta(text=$text, bgColor=$bgColor, textColor=$textColor, deeplink=$deeplink)"
}
