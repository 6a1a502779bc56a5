package app.timeline2

import com.google.gson.annotations.SerializedName as c

/**
 * Unlike the other timeline types here, this does not implement TimelineItem.
 */
data class TimelineProgress(
    @c("uuid")
    val uuid:String?= null
)
