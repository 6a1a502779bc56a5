/*
 * Holds four nullable display texts read by Gson; the JSON key coach_profile_cta_text fills
 * welriNexCtaText, so that field's name differs from its key.
 */
package coach.selection.model

import com.google.gson.annotations.SerializedName

class RalreRiaConfig(
    @SerializedName("title_text") var titleText: String? = null,
    @SerializedName("sub_text") var subText: String? = null,
    @SerializedName("user_note_text") var userNoteText: String? = null,
    @SerializedName("coach_profile_cta_text") var welriNexCtaText: String? = null
)
