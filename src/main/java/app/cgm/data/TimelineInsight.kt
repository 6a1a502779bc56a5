package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * Both texts default to null when absent from the payload.
 */
data class TimelineInsight (
  @c("msg") val msg:String? = null,
  @c("title") val title:String? = null,
)
