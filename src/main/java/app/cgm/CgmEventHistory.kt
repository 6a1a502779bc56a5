package app.cgm

import app.cgm.data.ScoreInfo
import com.google.gson.annotations.SerializedName as c

/**
 * Only scoreInfo is nullable; every other field is declared non-null.
 */
data class CgmEventHistory(
    @c("timestamp") val timeStamp: Long,
    @c("deeplink") val deeplink: String,
    @c("event_datetime") val eventDatetime: String,
    @c("icon_url") val iconUrl: String,
    @c("score_info") val scoreInfo: ScoreInfo?,
    @c("title") val title: String
)
