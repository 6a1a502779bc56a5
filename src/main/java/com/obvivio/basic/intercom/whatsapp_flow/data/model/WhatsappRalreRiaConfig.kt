/*
 * Gson model of the texts nested under coach_selection_config in WhatsappIntro, each nullable with
 * a null default.
 */
package com.obvivio.basic.intercom.whatsapp_flow.data.model

import com.google.gson.annotations.SerializedName

class WhatsappRalreRiaConfig(
    @SerializedName("title_text")
    var titleText: String? = null,
    @SerializedName("sub_text")
    var subText: String? = null,
    @SerializedName("user_note_text")
    var userNoteText: String? = null,
    @SerializedName("coach_profile_cta_text")
    var welriNexCtaText: String? = null
)
