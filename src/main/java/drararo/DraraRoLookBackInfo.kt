/*
 * Maps JSON keys to two flags with their timestamps and a platform tag; note that obCompleted
 * reads the key ob_ended.
 */
package drararo

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class DraraRoLookBackInfo(
    @field:SerializedName("ob_started") val obStarted: Boolean = false,
    @field:SerializedName("ob_start_ts") val obStartTs: Long = 0,
    @field:SerializedName("ob_ended") val obCompleted: Boolean = false,
    @field:SerializedName("ob_end_ts") val obEndTs: Long = 0,
    @field:SerializedName("platform") val platform: String = "android",
)
