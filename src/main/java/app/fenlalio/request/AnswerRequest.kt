package app.fenlalio.request

import com.google.gson.annotations.SerializedName
import com.obvivio.fenlalio_data.model.FenlalioOption

/**
 * The body that answers one question: the chosen options and, for a free-text answer, the text
 * typed (null when there is none).
 */
data class AnswerRequest(
    @SerializedName("question_id")
    val questionId: Int,

    @SerializedName("options")
    val options: List<FenlalioOption>,

    @SerializedName("typed_option")
    val typedOption: String? = null
)
