package app.journey.model

import com.google.gson.annotations.SerializedName as c

data class UserJourneyScreenResponse(
    @c("ui_info")
    val uiInfo: UiInfo
) {
    data class UiInfo(
        @c("heading")
        val heading: String,
        @c("image_url")
        val imageUrl: String?,
        @c("label_text")
        val labelText: String?,
        @c("layout_type")
        val layoutType: String,
        @c("options")
        val options: List<Option>,
        @c("sub_heading")
        val subHeading: String
    )

    data class Option(
        @c("deeplink")
        val deeplink: String,
        @c("icon_url")
        val iconUrl: String? = null,
        @c("id")
        val id: Int,
        @c("sub_title")
        val subTitle: String? = null,
        @c("title")
        val title: String
    )
}
