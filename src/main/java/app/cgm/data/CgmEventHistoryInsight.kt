package app.cgm.data

import app.cgm.CgmEventHistory
import com.google.gson.annotations.SerializedName as c

/**
 * Maps activity_list and the title texts; subtitle_color_code is read into ctaColor.
 */
data class CgmEventHistoryInsight (
  @c("activity_list") var activityList: List<CgmEventHistory>? = null,
  @c("sub_title") var subTitle: String? = null,
  @c("subtitle_color_code") var ctaColor: String? = null,
  @c("title") var title: String? = null,
)
