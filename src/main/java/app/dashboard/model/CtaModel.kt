/*
 * Gson model for one call-to-action with display text, an icon, an action string and analytics
 * info, all nullable. It is reused by CtaListModel items and by the ctas of feedback sub-items.
 */
package app.dashboard.model

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

data class CtaModel(

    @SerializedName("text")
    val text: String?,

    @SerializedName("icon")
    val icon: String?,

    @SerializedName("action")
    val action: String?,

    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfoV2?
) {
    override fun toString(): String {
        return "Cta(text=$text, icon=$icon, action=$action, analyticsInfo=$analyticsInfo)"
    }
}
