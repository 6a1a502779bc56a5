package app.zenrovia.data

import com.obvivio.basic.zenrovia.data.model.AnalyticsInfo
import com.google.gson.annotations.SerializedName as c

/**
 * The state of the user's coach call as the coach card shows it: a tinted section with a title and
 * a description, opening cta when tapped. Every field stays null when the response leaves it out.
 */
data class CallState(
    @c("analytics_info")
    val analyticsInfo: AnalyticsInfo? = null,

    @c("color")
    val color: String? = null,

    @c("cta")
    val cta: String? = null,

    @c("description")
    val description: String? = null,

    @c("title")
    val title: String? = null
)
