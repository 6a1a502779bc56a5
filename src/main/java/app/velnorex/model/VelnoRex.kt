/*
 * Root Gson model that ties together display timing, the config and history ids, a
 * DisplayInterval, the bottom card and the page. Every field is nullable, so readers must
 * null-check it. InboundHmeAnalytics needs these ids as non-null Ints.
 */
package app.velnorex.model

import com.google.gson.annotations.SerializedName

data class VelnoRex(
    @SerializedName("display_after_in_secs")
    val displayAfterInSecs: Int? = null,
    @SerializedName("config_id")
    val configId: Int? = null,
    @SerializedName("config_history_id")
    val configHistoryId: Int? = null,
    @SerializedName("display_interval")
    val displayInterval: DisplayInterval? = null,
    @SerializedName("bottom_card_info")
    val bottomCardInfo: BottomCardInfo? = null,
    @SerializedName("page_info")
    val pageInfo: PageInfo? = null
)
