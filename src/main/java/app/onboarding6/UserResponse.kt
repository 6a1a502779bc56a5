/*
 * One answer sent back for a flow question, keyed by question type, info id and log id. Optional
 * fields carry each kind of answer: selected options, weights, goal dates, cuisine, grouped
 * responses, goal and wake-up time. Every field is private and exists only to be serialized.
 */
package app.onboarding6

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

/**
 * Optional values default to null, and Gson's default settings leave null fields out of the JSON,
 * so only the fields a caller passes are sent.
 */
class UserResponse(
    @SerializedName("question_type")
    private val questionType: String,
    @SerializedName("question_info_id")
    private val questionInfoId: Int,
    @SerializedName("flow_question_log_id")
    private val flowQuestionLogId: Int,
    @SerializedName("selected_options")
    private val selectedOptions: JsonArray? = null,
    @SerializedName("target_weight")
    private val targetWeight: Float? = null,
    @SerializedName("weight")
    private val weight: Float? = null,
    @SerializedName("start_date")
    private val weightGoalStartDate: String? = null,
    @SerializedName("target_date")
    private val weightGoalEndDate: String? = null,
    @SerializedName("staple_cuisine")
    private val stapleCuisine: String? = null,
    // The grouped answers: QuestionSelections (beverage screen) or QuestionGroupResponse (diet frequency screen).
    @SerializedName("responses")
    private val questionGroupResponses: Any? = null,
    @SerializedName("client_goal")
    private val goalResponse: String? = null,
    @SerializedName("wakeup_time")
    private val timeResponse: Int? = null
)
