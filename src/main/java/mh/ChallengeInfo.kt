package mh

import com.google.gson.annotations.SerializedName

/**
 * The user's place in the cruiser challenge (streak, the day's task and its status) with the
 * challenge's content (about list, rules, milestone info). A dayStatus of 4 is a completed day;
 * challengeId is the link the day's action opens.
 */
data class ChallengeInfo(
    @SerializedName("challenge_id")
    val challengeId: String? = null,

    @SerializedName("day_status")
    val dayStatus: Int = 0,

    @SerializedName("user_name")
    val userName: String? = null,

    @SerializedName("profile_pic_url")
    val profilePicUrl: String? = null,

    @SerializedName("current_streak")
    val currentStreak: Int = 0,

    @SerializedName("target_streak")
    val targetStreak: Int = 0,

    @SerializedName("streak_summary")
    val streakSummary: String? = null,

    @SerializedName("is_current_day")
    val isCurrentDay: Boolean = false,

    @SerializedName("day_title")
    val dayTitle: String? = null,

    @SerializedName("day_subtitle")
    val daySubtitle: String? = null,

    @SerializedName("action_label")
    val actionLabel: String? = null,

    @SerializedName("about_challenge")
    val aboutChallenge: List<ChallengeItem>? = null,

    @SerializedName("challenge_rules")
    val challengeRules: List<ChallengeItem>? = null,

    @SerializedName("milestone_info")
    val milestoneInfo: ChallengeAboutState? = null
)
