package mh

import com.google.gson.annotations.SerializedName

/**
 * A cruiser spotlight card: a simple card, a dash card or a milestone timeline, with its link and
 * background. A cardType of -1 is the join-the-challenge card (an animated know-more button).
 */
data class ChallengeTimelineItem(
    @SerializedName("card_type")
    val cardType: Int? = null,

    @SerializedName("current_achievable_milestone")
    val currentAchievableMilestone: MilestoneReward? = null,

    @SerializedName("deep_link")
    val deepLink: String? = null,

    @SerializedName("nav_url")
    val navUrl: String? = null,

    @SerializedName("timeline")
    val timeline: List<MilestoneReward>? = null,

    @SerializedName("image_url")
    val imageUrl: String? = null,

    @SerializedName("show_simple_card")
    val showSimpleCard: Boolean = false,

    @SerializedName("show_dash_card")
    val showDashCard: Boolean = false,

    @SerializedName("show_timeline")
    val showTimeline: Boolean = false,

    @SerializedName("header")
    val header: String? = null,

    @SerializedName("body")
    val body: String? = null,

    @SerializedName("button_text")
    val buttonText: String? = null
)
