/*
 * Pairs a booking Cta, read from JSON "book_action", with an optional slot.
 */
package app.welrinex

import com.google.gson.annotations.SerializedName

data class NextAvailableSlot(
    @SerializedName("book_action") val cta: Cta,
    @SerializedName("slot") val availableSlot: AvailableSlot?
)
