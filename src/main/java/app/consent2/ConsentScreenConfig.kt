/*
 * Gson-mapped settings for a consent screen: its texts, link colour, a list of changes, and
 * whether consent may be skipped and for how many days.
 */
package app.consent2

import com.google.gson.annotations.SerializedName

data class ConsentScreenConfig(
    @SerializedName("accept_button_text") var acceptButtonText: String,
    @SerializedName("can_skip_consent") var canSkipConsent: Boolean,
    @SerializedName("changes") var changes: List<String>,
    @SerializedName("disclaimer_short") var disclaimerShort: String,
    @SerializedName("disclaimer_know_more") var disclaimerLong: String,
    @SerializedName("link_text_color") var linkTextColor: String,
    @SerializedName("skip_for_days") var skipForDays: Int,
    @SerializedName("title") var title: String,
)
