/*
 * One history entry with its timestamp, display date text, icon, deeplink and title, plus an
 * optional score info, all keyed for Gson.
 */
package app.cgm

import app.cgm.data.ScoreInfo
import com.google.gson.annotations.SerializedName

data class CgmEventHistory(
    @SerializedName("timestamp") val timeStamp: Long,
    @SerializedName("deeplink") val deeplink: String,
    @SerializedName("event_datetime") val eventDatetime: String,
    @SerializedName("icon_url") val iconUrl: String,
    @SerializedName("score_info") val scoreInfo: ScoreInfo?,
    @SerializedName("title") val title: String
)
