/*
 * Models a success-story share block as Gson maps it from JSON. Data holds the header,
 * description, icon URL, analytics info and a nested Cta, while UiInfo holds only a title. Every
 * level is a nullable var, so reaching the cta URL needs a safe call at each step.
 */
package app.dashboard.model2

import com.google.gson.annotations.SerializedName
import com.obvivio.base.model.AnalyticsInfoV2

data class ShareSuccessStory(
    @SerializedName("data")
    var `data`: Data? = null,
    @SerializedName("ui_info")
    var uiInfo: UiInfo? = null
) {
    data class Data(
        @SerializedName("analytics_info")
        var analyticsInfo: AnalyticsInfoV2? = null,
        @SerializedName("cta")
        var cta: Cta? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("header")
        var header: String? = null,
        @SerializedName("icon_url")
        var iconUrl: String? = null,
    ) {
        /**
         * text and url are read separately, so either one can be null while the other is set.
         */
        data class Cta(
            @SerializedName("text")
            var text: String? = null,
            @SerializedName("url")
            var url: String? = null
        )
    }

    data class UiInfo(
        @SerializedName("title")
        var title: String? = null
    )
}
