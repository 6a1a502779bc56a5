package feedback4

import com.google.gson.annotations.SerializedName as c

/**
 * Extra details nested inside EventWithExtra and RatingWithExtra as their extraInfo.
 */
public class ExtraInfo2(
    @c("feedback_list")
    private val feedbackList: List<String>?,
    @c("event_json")
    private val eventJson: String?,
    @c("is_explicit")
    private val isExplicit: Boolean,
)
