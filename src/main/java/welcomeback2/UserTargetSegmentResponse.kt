package welcomeback2

import com.google.gson.annotations.SerializedName as c

/**
 * userTargetSegment is nullable, so callers must handle a missing segment.
 */
data class UserTargetSegmentResponse(
    @c("user_target_segment")
    val userTargetSegment: String?
)
