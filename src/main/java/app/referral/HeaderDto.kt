package app.referral

import com.google.gson.annotations.SerializedName as c

/**
 * The history flag is nullable; the mapper reads absence as false.
 */
data class HeaderDto(
    @c("show_history_button") val showHistoryButton: Boolean?,
    @c("title") val title: String?
) {
    override fun toString() = "Header(showHistoryButton=$showHistoryButton, title=$title)"
}
