package feedback4

import com.google.gson.annotations.SerializedName as c

/**
 * Rating and expert are readable outside; the feedback text is not.
 */
public class ExpertRating(
    @c("user_rating")
    public val userRating: Int,
    @c("expert_user")
    public val expertUser: String,
    @c("user_feedback")
    private val userFeedback: String,
)
