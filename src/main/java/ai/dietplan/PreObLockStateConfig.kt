/*
 * Gson-mapped configuration holding one optional deeplink, null when not provided.
 */
package ai.dietplan

import com.google.gson.annotations.SerializedName

data class PreObLockStateConfig (
    @SerializedName("deeplink")
    val deeplink: String?
)
