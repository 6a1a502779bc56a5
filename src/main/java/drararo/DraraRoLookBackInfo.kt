package drararo

import com.google.gson.annotations.SerializedName as c

/**
 * Every field has a default, so a missing key yields false, zero or "android".
 */
data class DraraRoLookBackInfo(
    @field:c("ob_started") val obStarted: Boolean = false,
    @field:c("ob_start_ts") val obStartTs: Long = 0,
    @field:c("ob_ended") val obCompleted: Boolean = false,
    @field:c("ob_end_ts") val obEndTs: Long = 0,
    @field:c("platform") val platform: String = "android",
)
