/*
 * Describes a button: its label from JSON "text", its text and background colors, and the raw
 * "cta" string.
 */
package app.welrinex

import com.google.gson.annotations.SerializedName

data class Cta(
    @SerializedName("text") val ctaText: String?,
    @SerializedName("text_color") val textColor: String?,
    @SerializedName("background_color") val backgroundColor: String?,
    @SerializedName("cta") val cta: String?
)
