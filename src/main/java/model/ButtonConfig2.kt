package model

import com.google.gson.annotations.SerializedName

/**
 * Body of a plan share report: which plan was shared, from which screen, for which day.
 */
data class ButtonConfig2(
    @SerializedName("share_type")
    val shareType: String,
    @SerializedName("activity_name")
    val activityName: String,
    @SerializedName("date")
    val date: String,
)
