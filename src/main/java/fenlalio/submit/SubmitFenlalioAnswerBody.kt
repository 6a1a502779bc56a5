/*
 * Gson-serialized answer to one question, keyed by question_id; the options and the descriptive
 * answer both default to null.
 */
package fenlalio.submit

import com.obvivio.fenlalio_data.model.FenlalioOption
import com.google.gson.annotations.SerializedName

data class SubmitFenlalioAnswerBody(
    @SerializedName("question_id")
    val questionId: Int,

    @SerializedName("options")
    val options: List<FenlalioOption>? = null,

    @SerializedName("descriptive_answer")
    val descriptiveAnswer: String? = null

)
