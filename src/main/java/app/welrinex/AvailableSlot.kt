/*
 * Holds a slot's display text, read from JSON "text", and its text color.
 */
package app.welrinex

import com.google.gson.annotations.SerializedName

data class AvailableSlot(
    @SerializedName("text") val nextSlotText: String?,
    @SerializedName("text_color") val textColor: String?
)
