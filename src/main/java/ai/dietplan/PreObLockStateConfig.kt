package ai.dietplan

import com.google.gson.annotations.SerializedName as c

/**
 * A null deeplink means the config carries no link to open.
 */
data class PreObLockStateConfig (
    @c("deeplink")
    val deeplink: String?
)
