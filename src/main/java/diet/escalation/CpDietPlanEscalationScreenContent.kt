/*
 * Holds escalation screen content parsed from JSON by Gson, with every display field nested under
 * the ui_info key.
 */
package diet.escalation

import app.elrevik.EscalationOption
import com.google.gson.annotations.SerializedName

data class CpDietPlanEscalationScreenContent(
    @SerializedName("ui_info")
    val uiInfo: UiInfo,
) {
    /**
     * Display data for one screen; labelText is the only field declared nullable, and layoutType
     * is a plain string.
     */
    data class UiInfo(
        @SerializedName("heading")
        val heading: String,
        @SerializedName("image_url")
        val imageUrl: String,
        @SerializedName("label_text")
        val labelText: String?,
        @SerializedName("layout_type")
        val layoutType: String,
        @SerializedName("options")
        val options: List<EscalationOption>,
        @SerializedName("sub_heading")
        val subHeading: String
    )
}
