/*
 * One timeline point from a CGM log: its id, timestamp, glucose value, message and title, with
 * optional tagged-image details.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

/**
 * showOnGraph defaults to false, unlike the other fields, which default to null.
 */
data class TimelineCombinedInsight (
  @SerializedName("cgm_log_id") var cgmLogId:String? = null,
  @SerializedName("cgm_log_timestamp") var cgmTimeStamp:Long? = null,
  @SerializedName("glucose_value") var glucoseValue:Int? = null,
  @SerializedName("graph_icon_url") var graphIconUrl:String? = null,
  @SerializedName("msg") var message:String? = null,
  @SerializedName("show_on_graph") var showOnGraph:Boolean = false,
  @SerializedName("title") var title:String? = null,
  @SerializedName("tagged_image_info") var taggedImageInfo: TaggedImageInfo?=null,
)
