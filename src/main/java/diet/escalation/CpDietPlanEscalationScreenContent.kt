package diet.escalation

import app.elrevik.EscalationOption
import com.google.gson.annotations.SerializedName as c

data class CpDietPlanEscalationScreenContent(
    @c("ui_info")
    val uiInfo: UiInfo,
) {
    /**
     * Only labelText may be null; every other key is expected in the payload.
     */
    data class UiInfo(
        @c("heading")
        val heading: String,
        @c("image_url")
        val imageUrl: String,
        @c("label_text")
        val labelText: String?,
        @c("layout_type")
        val layoutType: String,
        @c("options")
        val options: List<EscalationOption>,
        @c("sub_heading")
        val subHeading: String
    )
}
