/*
 * Gson model for the user's target segment, which is null when the key is absent.
 */
package welcomeback2

import com.google.gson.annotations.SerializedName

data class UserTargetSegmentResponse(
    @SerializedName("user_target_segment")
    val userTargetSegment: String?
)
