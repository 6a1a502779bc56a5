/*
 * Optional presentation and sharing data attached to a Challenge: theme colour, share texts and
 * image, follow-up icon and question, active user count and a goal fact. Every field is nullable.
 * Its state is a second State object, read from this block's own "state" key and separate from
 * Challenge.state.
 */
package app.challenge

import com.google.gson.annotations.SerializedName

data class ExtraInfo(
    @SerializedName("state")
    val state: State?,
    @SerializedName("theme_color")
    val themeColor: String?,
    @SerializedName("share_image_url")
    val shareImageUrl: String?,
    @SerializedName("follow_up_icon")
    val followUpIcon: String?,
    @SerializedName("share_screen_text")
    val shareScreenText: String?,
    @SerializedName("active_user_count")
    val activeUserCount: Int?,
    @SerializedName("share_text_external")
    val shareTextExternal: String?,
    @SerializedName("user_goal_fact")
    val userGoalFact: String?,
    @SerializedName("share_image_text")
    val shareImageText: String?,
    @SerializedName("follow_up_question_yesterday")
    val followUpQuestionYesterday: String?,
)
