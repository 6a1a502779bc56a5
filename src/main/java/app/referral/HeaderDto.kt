/*
 * Holds a header block read by Gson, with a title and a show_history_button flag, both nullable.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class HeaderDto(
    @SerializedName("show_history_button") val showHistoryButton: Boolean?,
    @SerializedName("title") val title: String?
) {
    override fun toString() = "Header(showHistoryButton=$showHistoryButton, title=$title)"
}
