package app.food.api

import app.elrevik.EscalationOption
import com.google.gson.annotations.SerializedName as c

/**
 * All fields are var, so the content can be changed after creation.
 */
data class TurnoffWarningScreenContent(
    @c("ui_info")
    var uiInfo: UiInfo,
) {
    data class UiInfo(
        @c("heading") var heading: String,
        @c("image_url") var imageUrl: String,
        @c("layout_type") var layoutType: String,
        @c("options") var options: List<EscalationOption>,
        @c("sub_heading") var subHeading: String
    )
}
