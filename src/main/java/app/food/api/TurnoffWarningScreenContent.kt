/*
 * Gson model of a screen whose ui_info holds heading, subheading, image URL, layout type and
 * escalation options.
 */
package app.food.api

import app.elrevik.EscalationOption
import com.google.gson.annotations.SerializedName

data class TurnoffWarningScreenContent(
    @SerializedName("ui_info")
    var uiInfo: UiInfo,
) {
    /**
     * All fields are vars, so the parsed content can be changed in place after reading.
     */
    data class UiInfo(
        @SerializedName("heading") var heading: String,
        @SerializedName("image_url") var imageUrl: String,
        @SerializedName("layout_type") var layoutType: String,
        @SerializedName("options") var options: List<EscalationOption>,
        @SerializedName("sub_heading") var subHeading: String
    )
}
