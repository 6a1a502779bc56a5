/*
 * Describes one insight entry with its cards, type code, message and feedback and lock-state
 * flags; each SerializedName gives the snake_case JSON key that Gson reads into that property.
 */
package lanletor.items

import app.insights.card.SpeechResponse
import com.google.gson.annotations.SerializedName

data class InsightDataItem(
    @SerializedName("insight_cards")
    val insightCards : List<SpeechResponse> ,
    @SerializedName("insight_type")
    val insightType : Int,
    @SerializedName("lock_state_cta_text")
    val lockStateCtaText : String,
    @SerializedName("message")
    val message : String ,
    @SerializedName("should_show_feedback_card")
    val showFeedbackCard : Boolean ,
    @SerializedName("should_show_lock_state")
    val showLockState : Boolean
)
