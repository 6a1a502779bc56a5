package fenlalio.submit

import com.obvivio.fenlalio_data.model.FenlalioOption
import com.google.gson.annotations.SerializedName as c

/**
 * Each answer sends questionId plus either options or descriptiveAnswer; both default to null.
 */
data class SubmitFenlalioAnswerBody(
    @c("question_id")
    val questionId: Int,

    @c("options")
    val options: List<FenlalioOption>? = null,

    @c("descriptive_answer")
    val descriptiveAnswer: String? = null

)
