package applock

import com.google.gson.annotations.SerializedName

/**
 * Freemium lock state of the app for one user, as the dashboard lock endpoint returns it and as it
 * is cached on the device.
 */
data class AppLockStatus(
    @SerializedName("user_id")
    val userId: String? = null,
    @SerializedName("is_locked")
    val isLocked: Boolean = false,
    @SerializedName("dornetia_deeplink")
    val dorneTiaDeeplink: String? = null,
    @SerializedName("screen_name")
    val screenName: String? = null,
)
