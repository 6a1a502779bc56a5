package lanletor.items

import app.insights.card.SpeechResponse
import com.google.gson.annotations.SerializedName as c

/**
 * Every field is non-null, so each one must be present. insightType is a raw Int with no mapping
 * here.
 */
data class InsightDataItem(
    @c("insight_cards")
    val insightCards : List<SpeechResponse> ,
    @c("insight_type")
    val insightType : Int,
    @c("lock_state_cta_text")
    val lockStateCtaText : String,
    @c("message")
    val message : String ,
    @c("should_show_feedback_card")
    val showFeedbackCard : Boolean ,
    @c("should_show_lock_state")
    val showLockState : Boolean
)
