/*
 * Carries one user's numeric rating of an expert, with the expert's user string and written
 * feedback.
 */
package feedback4

import com.google.gson.annotations.SerializedName

public class ExpertRating(
    @SerializedName("user_rating")
    public val userRating: Int,
    @SerializedName("expert_user")
    public val expertUser: String,
    @SerializedName("user_feedback")
    private val userFeedback: String,
)
