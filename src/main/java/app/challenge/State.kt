/*
 * Gson model of a challenge's current state: the texts, images and calls to action tied to that
 * state. stateType, read from "state_name", names which state this is, and completionPercentage
 * carries "goal_completion_percent". Images arrive two ways: as URLs (icon, iconExpired) and as
 * strings under keys such as "image_json", "success_image_json" and "image_json_100".
 */
package app.challenge

import com.google.gson.annotations.SerializedName

/**
 * Only stateType and notYetResponse are declared non-null, so callers must handle each of the
 * other properties being absent. notYetResponse holds the ExtraInfoNotYet block.
 */
data class State(
    @SerializedName("card_question_text")
    val cardQuestionText: String?,
    @SerializedName("image_json")
    val imageJson: String?,
    @SerializedName("success_image_json")
    val successImageJson : String?,
    @SerializedName("share_cta_text")
    val shareCtaText : String?,
    @SerializedName("image_url")
    val icon: String?,
    @SerializedName("expired_image_url")
    val iconExpired: String?,
    @SerializedName("expired_theme_color")
    val expiredThemeColor: String?,
    @SerializedName("message_from_coach")
    val messageFromCoach: List<String>?,
    @SerializedName("image_json_100")
    val imageJson100: String?,
    @SerializedName("goal_completion_percent")
    val completionPercentage: Int?,
    @SerializedName("question_text")
    val questionTitle: String?,
    @SerializedName("special_message_text")
    val specialMessageTitle: String?,
    @SerializedName("share_cta")
    val shareCta: String?,
    @SerializedName("state_name")
    val stateType: String,
    @SerializedName("subtext")
    val subtitle: String?,
    @SerializedName("success_screen_subtext")
    val successScreenSubtitle: String?,
    @SerializedName("success_screen_title")
    val successScreenTitle: String?,
    @SerializedName("success_text")
    val successTitle: String?,
    @SerializedName("text")
    val title: String?,
    @SerializedName("detail_text")
    val detailText: String?,
    @SerializedName("detail_subtext")
    val detailSubtext: String?,
    @SerializedName("cta")
    val cta: String?,
    @SerializedName("cta_text")
    val ctaText: String?,
    @SerializedName("not_yet_completed_today_challenge_state")
    val notYetResponse : ExtraInfoNotYet,
)
