/*
 * Request body whose private fields Gson writes under the keys question, coach_type and
 * ria_message_id.
 */
package coach2

import com.google.gson.annotations.SerializedName

class CoachQuestionRequest(
    @field:SerializedName("question") private val question: String,
    @field:SerializedName("coach_type") private val coachType: Int,
    @field:SerializedName("ria_message_id") private val riaMessageId: Int,
)
