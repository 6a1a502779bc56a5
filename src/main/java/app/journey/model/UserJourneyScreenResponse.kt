/*
 * Gson model for a journey screen payload. A ui_info object carries headings, an optional image
 * and label, a layout type and a list of options. Each option has a deeplink, id, title and an
 * optional icon and subtitle.
 */
package app.journey.model

import com.google.gson.annotations.SerializedName

data class UserJourneyScreenResponse(
    @SerializedName("ui_info")
    val uiInfo: UiInfo
) {
    data class UiInfo(
        @SerializedName("heading")
        val heading: String,
        @SerializedName("image_url")
        val imageUrl: String?,
        @SerializedName("label_text")
        val labelText: String?,
        @SerializedName("layout_type")
        val layoutType: String,
        @SerializedName("options")
        val options: List<Option>,
        @SerializedName("sub_heading")
        val subHeading: String
    )

    data class Option(
        @SerializedName("deeplink")
        val deeplink: String,
        @SerializedName("icon_url")
        val iconUrl: String? = null,
        @SerializedName("id")
        val id: Int,
        @SerializedName("sub_title")
        val subTitle: String? = null,
        @SerializedName("title")
        val title: String
    )
}
