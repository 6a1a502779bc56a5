/*
 * Gson model holding the buddy's display name and an optional profile picture URL.
 */
package app.buddy

import com.google.gson.annotations.SerializedName

data class BuddyStatsResponse(
    @SerializedName("buddy_display_name")
    val buddyName: String,
    @SerializedName("buddy_profile_pic_url")
    val buddyPic: String?
)
