/*
 * A Gson-mapped activity-history insight: a title, a subtitle with its colour code and an optional
 * list of event-history entries.
 */
package app.cgm.data

import app.cgm.CgmEventHistory
import com.google.gson.annotations.SerializedName

data class CgmEventHistoryInsight (
  @SerializedName("activity_list") var activityList: List<CgmEventHistory>? = null,
  @SerializedName("sub_title") var subTitle: String? = null,
  @SerializedName("subtitle_color_code") var ctaColor: String? = null,
  @SerializedName("title") var title: String? = null,
)
