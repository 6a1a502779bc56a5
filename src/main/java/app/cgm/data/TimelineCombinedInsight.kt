package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * One point on the timeline; showOnGraph defaults to false, so entries stay off the graph unless
 * the payload sets it.
 */
data class TimelineCombinedInsight (
  @c("cgm_log_id") var cgmLogId:String? = null,
  @c("cgm_log_timestamp") var cgmTimeStamp:Long? = null,
  @c("glucose_value") var glucoseValue:Int? = null,
  @c("graph_icon_url") var graphIconUrl:String? = null,
  @c("msg") var message:String? = null,
  @c("show_on_graph") var showOnGraph:Boolean = false,
  @c("title") var title:String? = null,
  @c("tagged_image_info") var taggedImageInfo: TaggedImageInfo?=null,
)
