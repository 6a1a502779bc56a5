package freemium.lock

import com.google.gson.annotations.SerializedName

/**
 * Whether the app is locked for this user (a free user past the free features), and where a
 * locked screen sends them: the paywall deep link and the screen name reported with it.
 */
data class AppLockStatus(
    @SerializedName("user_id")
    val userId: Int = -1,
    @SerializedName("is_locked")
    val isLocked: Boolean = false,
    @SerializedName("dornetia_deeplink")
    val dorneTiaDeeplink: String? = null,
    @SerializedName("screen_name")
    val screenName: String? = null,
)
