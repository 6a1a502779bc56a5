/*
 * Describes one onboarding flow question as parsed by Gson: ids, question and view types, raw JSON
 * settings and options, optional weights and behaviour flags. Settings, options and option groups
 * stay as untyped Gson trees for callers to parse. Equality and hashing use only questionInfoId,
 * questionType and flowQuestionLogId, so two copies of the same logged question match whatever
 * their other content.
 */
package app.onboarding6

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

class FlowQuestion2 {

    @SerializedName("name")
    lateinit var name: String
        private set

    @SerializedName("question_info_id")
    var questionInfoId: Int = 0
        private set

    @SerializedName("question_type")
    lateinit var questionType: String
        private set

    @SerializedName("current_segment")
    private var currentSegment: Int = 0

    @SerializedName("flow_question_log_id")
    var flowQuestionLogId: Int = 0
        private set

    /**
     * Stays null when the key is absent, which is distinct from false.
     */
    @SerializedName("prefill_known_value")
    val prefillKnownValue: Boolean? = null

    @SerializedName("view_type")
    lateinit var viewType: String
        private set

    /**
     * It has a public setter and is lateinit, so reading it before anything assigns it throws.
     */
    @SerializedName("question_settings")
    lateinit var questionSettings: com.google.gson.JsonObject

    @SerializedName("options")
    var options: JsonArray? = null

    @SerializedName("option_groups")
    var optionGroups: JsonArray? = null

    /**
     * weight and targetWeight have public setters, so callers can store entered values here before
     * building a response.
     */
    @SerializedName("weight")
    var weight: Float? = null

    @SerializedName("target_weight")
    var targetWeight: Float? = null

    @SerializedName("item_feedback_api_config")
    var itemFeedbackApiConfig: ItemFeedbackApiConfig? = null
        private set

    @SerializedName("refresh_question_config")
    var refreshQuestionConfig: Boolean? = null
        private set

    @SerializedName("disable_back_press")
    var isDisableBackPress: Boolean = false
        private set

    override fun equals(other: Any?): Boolean {
        val question = other as? FlowQuestion2 ?: return false
        if (question.questionInfoId != questionInfoId) return false
        if (question.questionType != questionType) return false
        return question.flowQuestionLogId == flowQuestionLogId
    }

    override fun hashCode(): Int {
        // The three parts are summed, so combinations collide: info id 1 with log id 2 and info id
        // 2 with log id 1 share a hash for the same type, and equals then separates them.
        return questionInfoId + questionType.hashCode() + flowQuestionLogId
    }
}
