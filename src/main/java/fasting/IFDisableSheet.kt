/*
 * Gson model for a sheet's content: a header icon and texts, a list of icon-and-text rows, a
 * bottom note and two call-to-action labels.
 */
package fasting

import com.google.gson.annotations.SerializedName

data class IFDisableSheet(
    @SerializedName("header_icon_url")
    @get:JvmName("getHeaderIconUrl")
    val headerIconUrl: String? = null,

    @SerializedName("header_text")
    @get:JvmName("getHeaderText")
    val headerText: String? = null,

    @SerializedName("header_subtext")
    @get:JvmName("getHeaderSubtext")
    val headerSubtext: String? = null,

    @SerializedName("info_list")
    @get:JvmName("getInfoList")
    val infoList: List<InfoList>? = null,

    @SerializedName("bottom_note")
    @get:JvmName("getBottomNote")
    val bottomNote: String? = null,

    @SerializedName("primary_cta_text")
    @get:JvmName("getPrimaryCtaText")
    val primaryCtaText: String? = null,

    @SerializedName("secondary_cta_text")
    @get:JvmName("getSecondaryCtaText")
    val secondaryCtaText: String? = null,
) {

    /**
     * One row of infoList, pairing an icon URL with its text; either may be null.
     */
    data class InfoList(
        @SerializedName("icon_url")
        @get:JvmName("getIconUrl")
        val iconUrl: String? = null,

        @SerializedName("text")
        @get:JvmName("getText")
        val text: String? = null,
    )
}
