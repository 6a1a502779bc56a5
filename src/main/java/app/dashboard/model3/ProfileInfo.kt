/*
 * Holds a profile image URL and a user name that Gson reads from JSON; either may be null.
 */
package app.dashboard.model3

import com.google.gson.annotations.SerializedName

data class ProfileInfo(
    @SerializedName("profile_image_url")
    val profileImageUrl: String?,
    @SerializedName("user_name")
    val userName: String?
)
