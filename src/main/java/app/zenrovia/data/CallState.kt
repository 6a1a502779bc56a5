package app.zenrovia.data

import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo
import com.google.gson.annotations.SerializedName

/**
 * The state of the user's coach call as the coach card shows it: a tinted section with a title and
 * a description, opening cta when tapped. Every field stays null when the response leaves it out.
 */
data class CallState(
    @SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfo? = null,

    @SerializedName("color")
    val color: String? = null,

    @SerializedName("cta")
    val cta: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("title")
    val title: String? = null
)
