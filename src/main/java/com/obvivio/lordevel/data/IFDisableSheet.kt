/*
 * Gson model for a sheet's display content. It holds a header icon, text and subtext, a list of
 * icon-and-text rows, a bottom note, and labels for a primary and a secondary button. Every field
 * is nullable, so missing JSON keys are left null.
 */
package com.obvivio.lordevel.data

import com.google.gson.annotations.SerializedName

data class IFDisableSheet(
    @SerializedName("header_icon_url") val headerIconUrl: String? = null,
    @SerializedName("header_text") val headerText: String? = null,
    @SerializedName("header_subtext") val headerSubtext: String? = null,
    @SerializedName("info_list") val infoList: List<InfoList>? = null,
    @SerializedName("bottom_note") val bottomNote: String? = null,
    @SerializedName("primary_cta_text") val primaryCtaText: String? = null,
    @SerializedName("secondary_cta_text") val secondaryCtaText: String? = null
) {
    /**
     * A single row of the info list, where the icon URL and the text are each optional.
     */
    data class InfoList(
        @SerializedName("icon_url") val iconUrl: String? = null,
        @SerializedName("text") val text: String? = null
    )
}
