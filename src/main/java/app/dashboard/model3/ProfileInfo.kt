package app.dashboard.model3

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields may be null, so display code needs fallbacks.
 */
data class ProfileInfo(
    @c("profile_image_url")
    val profileImageUrl: String?,
    @c("user_name")
    val userName: String?
)
