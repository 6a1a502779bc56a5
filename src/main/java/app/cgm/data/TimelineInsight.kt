/*
 * An optional title and message pair for a timeline insight.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

data class TimelineInsight (
  @SerializedName("msg") val msg:String? = null,
  @SerializedName("title") val title:String? = null,
)
